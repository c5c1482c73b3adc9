/*
 * Draws the resolution row, using focus slot index + 2. It shows on or off from the enabled state,
 * and each click flips that state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VerticalDistribute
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
private fun LazyItemScope.VerticalDistributeItemContent(index: Int, items: List<FocusRequester>, context: Context, enabled: MutableState<Boolean>, scope: CoroutineScope, listState: LazyListState) {
    // Reading enabled.value here subscribes this composable to the state, so a click's toggle
    // recomposes the row with the new on or off text. The click lambda is rebuilt only when
    // context changes, so it keeps the enabled captured at that point.
    SettingsDialogItemHorizontal(
        AppStrings.stringResource(R.string.settings_resolution),
        if (enabled.value) AppStrings.stringResource(R.string.settings_on) else AppStrings.stringResource(R.string.settings_off),
        Icons.Default.VerticalDistribute,
        Modifier
            .focusRequester(items[index + 2])
            .then(createBoundaryKeyModifier(index + 2, listState, items, scope)),
        remember(context) { { enabled.value = !enabled.value } }
    )
}
