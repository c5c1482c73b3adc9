/*
 * Draws the swap row. A click sets showDialog to true. Its focus slot in the shared items list is
 * index + 8.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SwapHoriz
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
private fun LazyItemScope.SwapItemContent(index: Int, items: List<FocusRequester>, showDialog: MutableState<Boolean>, scope: CoroutineScope, listState: LazyListState) {
    // items must hold at least index + 9 requesters, or the lookup throws. The remember call has
    // no keys, so the lambda from the first composition is kept and always writes to the
    // showDialog captured at that time.
    SettingsDialogItemHorizontal(
        AppStrings.stringResource(R.string.settings_swap),
        null,
        Icons.Default.SwapHoriz,
        Modifier
            .focusRequester(items[index + 8])
            .then(createBoundaryKeyModifier(index + 8, listState, items, scope)),
        remember { { showDialog.value = true } }
    )
}
