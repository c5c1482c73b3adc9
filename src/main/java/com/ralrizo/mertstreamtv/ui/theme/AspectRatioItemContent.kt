/*
 * Draws the aspect-ratio row. Its subtitle is the label matching the integer held in
 * viewModel.resizeMode. Each click advances that integer to the next entry in a fixed option
 * list and shows the new label in a short toast. The row takes focus slot index directly, with no
 * offset.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.widget.Toast

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

import kotlinx.coroutines.CoroutineScope

@Composable
private fun LazyItemScope.AspectRatioItemContent(index: Int, items: List<FocusRequester>, viewModel: LivePlayerViewModel, context: Context, skipInitialFocus: Boolean, focusRequester: FocusRequester, scope: CoroutineScope, listState: LazyListState) {
    // Each label is paired with the integer it stores. The click cycle follows list order, not
    // numeric order: 0, 3, 4, 1, 2, then back to 0.
    val optionValueKeys = listOf(
        AppStrings.stringResource(R.string.settings_opt_fit) to 0,
        AppStrings.stringResource(R.string.settings_opt_fill) to 3,
        AppStrings.stringResource(R.string.settings_opt_100) to 4,
        "16:9" to 1,
        "4:3" to 2
    )
    val currentValue = viewModel.resizeMode
    // An integer missing from the list falls back to the fit label in the subtitle.
    val subtitleText = optionValueKeys.find { it.second == currentValue }?.first ?: AppStrings.stringResource(R.string.settings_opt_fit)
    
    SettingsDialogItemHorizontal(
        AppStrings.stringResource(R.string.settings_aspect_ratio),
        subtitleText,
        Icons.Default.AspectRatio,
        Modifier
            .then(if (!skipInitialFocus) Modifier.focusRequester(focusRequester) else Modifier)
            .focusRequester(items[index])
            .then(createBoundaryKeyModifier(index, listState, items, scope)),
        remember(optionValueKeys, viewModel, context) {
            {
                // Example: the value is 3, found at position 1, so nextIndex is 2 and the new
                // value is 4. The value 2 sits at position 4, and (4 + 1) % 5 wraps to 0. An
                // unknown value gives -1 + 1 = 0, which resets to fit.
                val nextIndex = (optionValueKeys.indexOfFirst { it.second == viewModel.resizeMode } + 1) % optionValueKeys.size
                viewModel.resizeMode = optionValueKeys[nextIndex].second
                // The toast shows the label of the option just chosen, using the remembered
                // context.
                Toast.makeText(context, optionValueKeys[nextIndex].first, Toast.LENGTH_SHORT).show()
            }
        }
    )
}
