/*
 * Renders the movie settings row in slot index + 5 of the shared focus requester list. The row
 * attaches boundary key handling so D-pad left/right can wrap focus across the row, and a click
 * runs onSelected and then onFocusChanged.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Movie
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

import kotlinx.coroutines.CoroutineScope

/**
 * Precondition: items.size must exceed index + 5, or the lookup throws. With index 0 the row uses
 * slot 5, and it wraps only if slot 5 is items.lastIndex.
 */
@Composable
fun LazyItemScope.SettingsEntryMovie(
    items: List<FocusRequester>,
    index: Int,
    onSelected: () -> Unit,
    onFocusChanged: () -> Unit,
    scope: CoroutineScope,
    listState: LazyListState
) {
    SettingsDialogItemHorizontal(
        text = AppStrings.stringResource(R.string.settings_tube),
        icon = Icons.Filled.Movie,
        modifier = Modifier
            .focusRequester(items[index + 5])
            .then(createBoundaryKeyModifier(index + 5, listState, items, scope)),
        onClick = remember(onSelected, onFocusChanged) { { onSelected(); onFocusChanged() } }
    )
}
