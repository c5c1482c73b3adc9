/*
 * Renders the live TV settings row in slot index + 6 of the shared focus requester list. The row
 * attaches boundary key handling so D-pad left/right can wrap focus across the row, and a click
 * runs onSelected and then onFocusChanged.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Tv
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

import kotlinx.coroutines.CoroutineScope

/**
 * Precondition: items.size must exceed index + 6. With index 0 the row uses slot 6, and it wraps
 * right to slot 0 only when slot 6 is items.lastIndex.
 */
@Composable
fun LazyItemScope.SettingsEntryTv(
    items: List<FocusRequester>,
    index: Int,
    onSelected: () -> Unit,
    onFocusChanged: () -> Unit,
    scope: CoroutineScope,
    listState: LazyListState
) {
    SettingsDialogItemHorizontal(
        text = AppStrings.stringResource(R.string.settings_live_tv),
        icon = Icons.Filled.Tv,
        modifier = Modifier
            .focusRequester(items[index + 6])
            .then(createBoundaryKeyModifier(index + 6, listState, items, scope)),
        onClick = remember(onSelected, onFocusChanged) { { onSelected(); onFocusChanged() } }
    )
}
