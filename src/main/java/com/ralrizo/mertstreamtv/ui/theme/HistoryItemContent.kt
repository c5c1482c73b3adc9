/*
 * Draws the history row of a settings list as a horizontal dialog item with a history icon and no
 * subtitle. A click sets the shared showDialog state to true.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

import kotlinx.coroutines.CoroutineScope

@Composable
private fun LazyItemScope.HistoryItemContent(focusRequester: FocusRequester, items: List<FocusRequester>, showDialog: MutableState<Boolean>, scope: CoroutineScope, listState: LazyListState) {
    // Two requesters are attached: the caller's focusRequester and slot 0 of items, so either one
    // can move focus to this row. Slot 0 is also the index passed to createBoundaryKeyModifier.
    // The click lambda is remembered per showDialog instance, so a new state object gets a new
    // lambda.
    SettingsDialogItemHorizontal(
        AppStrings.stringResource(R.string.settings_history),
        null,
        Icons.Default.History,
        Modifier
            .focusRequester(focusRequester)
            .focusRequester(items[0])
            .then(createBoundaryKeyModifier(0, listState, items, scope)),
        remember(showDialog) { { showDialog.value = true } }
    )
}
