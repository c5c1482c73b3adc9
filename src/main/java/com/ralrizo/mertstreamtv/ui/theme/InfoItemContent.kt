/*
 * Draws the info row, using focus slot index + 4. It shows on or off from the enabled state, and
 * each click inverts it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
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
private fun LazyItemScope.InfoItemContent(index: Int, items: List<FocusRequester>, context: Context, enabled: MutableState<Boolean>, scope: CoroutineScope, listState: LazyListState) {
    // Because enabled.value is read during composition, the subtitle updates after each toggle.
    // The lambda is keyed only on context, so a different enabled passed later keeps being ignored
    // until context changes.
    SettingsDialogItemHorizontal(
        AppStrings.stringResource(R.string.settings_info),
        if (enabled.value) AppStrings.stringResource(R.string.settings_on) else AppStrings.stringResource(R.string.settings_off),
        Icons.Default.Info,
        Modifier
            .focusRequester(items[index + 4])
            .then(createBoundaryKeyModifier(index + 4, listState, items, scope)),
        remember(context) { { enabled.value = !enabled.value } }
    )
}
