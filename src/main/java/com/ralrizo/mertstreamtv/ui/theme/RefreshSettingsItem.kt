/*
 * Builds the refresh-lists action row, which also takes part in remote and keyboard focus: it
 * makes sure the requester list is filled, attaches requester 8 to the card and routes key events
 * through consumeUpAtTop. A click runs a ToolsHubStateAction built once with code 7 and the shared
 * dialog flag.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ToolsHubStateAction

@Composable
fun LazyItemScope.RefreshSettingsItem(
    focusRequesters: SnapshotStateList<FocusRequester>,
    focusedState: List<FocusRequester>,
    dialogVisibleState: MutableState<Boolean>
) {
    // Must run before the index below so slot 8 can exist; the read uses focusedState, which needs
    // at least nine entries or throws IndexOutOfBoundsException.
    ensureFocusRequesters(8, focusRequesters)

    SettingsActionCard(
        title = AppStrings.composeString(R.string.profiles_refresh_lists),
        icon = Icons.Filled.Refresh,
        iconTint = getThemeColor(),
        onClick = remember { ToolsHubStateAction(7, dialogVisibleState) },
        modifier = Modifier
            .focusRequester(focusedState[8])
            .onKeyEvent(consumeUpAtTop)
    )
}
