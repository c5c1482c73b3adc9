/*
 * Renders the gear settings row in slot index + 7 of the shared focus requester list. The row
 * attaches boundary key handling so D-pad left/right can wrap focus, and a click runs onOpen and
 * then onClose in that order.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

import kotlinx.coroutines.CoroutineScope

/**
 * Precondition: items.size must exceed index + 7. With eight requesters and index 0, this row is
 * items.lastIndex, so D-pad right wraps focus to slot 0.
 */
@Composable
fun LazyItemScope.SettingsEntryGear(
    items: List<FocusRequester>,
    index: Int,
    onOpen: () -> Unit,
    onClose: () -> Unit,
    scope: CoroutineScope,
    listState: LazyListState
) {
    SettingsDialogItemHorizontal(
        text = AppStrings.stringResource(R.string.settings_gear),
        icon = Icons.Filled.Settings,
        modifier = Modifier
            .focusRequester(items[index + 7])
            .then(createBoundaryKeyModifier(index + 7, listState, items, scope)),
        onClick = remember(onOpen, onClose) { { onOpen(); onClose() } }
    )
}
