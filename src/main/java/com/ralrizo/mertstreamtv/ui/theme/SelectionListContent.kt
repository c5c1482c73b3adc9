/*
 * Fills a lazy list with a single-choice settings screen: an admin-lock notice, one card per
 * option, an optional help card and an apply button. Tapping an option writes its key into
 * selectedState and then reports it through onItemSelected, and every card re-reads selectedState
 * to decide whether it shows as selected. The apply button only calls onConfirm, so any saving of
 * the choice is left to that callback.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import com.composables.icons.lucide.Check
import com.composables.icons.lucide.Lucide
import com.ralrizo.mertstreamtv.R

/**
 * Serves as the content lambda of a lazy list; the enabled flag reaches only the option cards, not
 * the help card or the apply button.
 */
class SelectionListContent(
    private val context: Context,
    private val selectedState: MutableState<String>,
    private val secondaryState: MutableState<String>?,
    private val focusRequester: FocusRequester,
    private val title: String,
    private val subtitle: String,
    private val items: List<SelectionOption>,
    private val onOptionalAction: (() -> Unit)?,
    private val onConfirm: () -> Unit,
    private val onItemSelected: (String) -> Unit,
    private val enabled: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        listScope.item {
            AdminInlineNotice(
                text = stringResource(
                    R.string.admin_lock_content,
                    currentAdminRoleLabel(context)
                )
            )
        }
        // Option items carry no keys, so the list tracks them by position; primary marks only the
        // first option, the same card that holds the focus requester, and an empty items list
        // leaves the requester attached to no card.
        listScope.itemsIndexed(
            items = items
        ) { index, option ->
            SettingsChoiceCard(
                title = stringResource(option.titleRes),
                summary = stringResource(option.summaryRes),
                selected = selectedState.value == option.key,
                primary = index == 0,
                // The first option receives the initial focus.
                modifier = if (index == 0) {
                    Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester)
                } else {
                    Modifier
                        .fillMaxWidth()
                },
                enabled = enabled
            ) {
                // Tapping the option that is already selected does nothing, so onItemSelected
                // fires only on a real change; for example, with selectedState at "b", tapping "b"
                // is ignored, while tapping "c" sets the state to "c" before the callback runs.
                if (selectedState.value != option.key) {
                    selectedState.value = option.key
                    onItemSelected(option.key)
                }
            }
        }
        // The help card is added only when a callback is supplied, and it never shows as selected.
        if (onOptionalAction != null) {
            listScope.item {
                SettingsChoiceCard(
                    title = stringResource(R.string.help_action_title),
                    summary = stringResource(R.string.help_action_summary),
                    selected = false,
                    primary = false,
                    modifier = Modifier
                        .fillMaxWidth(),
                    onClick = onOptionalAction
                )
            }
        }
        listScope.item {
            Button(
                onClick = { onConfirm() },
                modifier = Modifier
            ) {
                Icon(
                    imageVector = Lucide.Check,
                    contentDescription = stringResource(R.string.apply),
                    modifier = Modifier
                )
                Spacer(modifier = Modifier)
                Text(text = stringResource(R.string.apply))
            }
        }
    }
}
