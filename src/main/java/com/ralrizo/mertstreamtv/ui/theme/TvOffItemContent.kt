/*
 * Draws the standby row, using focus slot index + 3. Its subtitle is the long-press-exit string. A
 * click runs the standby callback and then the boundary-next callback.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.TvOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

import kotlinx.coroutines.CoroutineScope

@Composable
private fun LazyItemScope.TvOffItemContent(index: Int, items: List<FocusRequester>, onClickStandby: () -> Unit, onBoundaryNext: () -> Unit, scope: CoroutineScope, listState: LazyListState) {
    // The click calls onClickStandby first and onBoundaryNext second, always in that order. The
    // lambda is rebuilt whenever either callback reference changes, so a new instance passed on
    // each recomposition gives a new lambda each time.
    SettingsDialogItemHorizontal(
        AppStrings.stringResource(R.string.settings_standby),
        AppStrings.stringResource(R.string.settings_longpress_exit),
        Icons.Default.TvOff,
        Modifier
            .focusRequester(items[index + 3])
            .then(createBoundaryKeyModifier(index + 3, listState, items, scope)),
        remember(onClickStandby, onBoundaryNext) { { onClickStandby(); onBoundaryNext() } }
    )
}
