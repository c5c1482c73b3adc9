/*
 * Draws the subtitles row, using focus slot index + 1. A click sets showDialog to true.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Subtitles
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
private fun LazyItemScope.SubtitlesItemContent(index: Int, items: List<FocusRequester>, showDialog: MutableState<Boolean>, scope: CoroutineScope, listState: LazyListState) {
    // The subtitle is always the disabled string resource; it does not read any state. The keyless
    // remember keeps the first composition's lambda and the showDialog it captured.
    SettingsDialogItemHorizontal(
        AppStrings.stringResource(R.string.settings_subtitles),
        AppStrings.stringResource(R.string.settings_opt_disabled),
        Icons.Default.Subtitles,
        Modifier
            .focusRequester(items[index + 1])
            .then(createBoundaryKeyModifier(index + 1, listState, items, scope)),
        remember { { showDialog.value = true } }
    )
}
