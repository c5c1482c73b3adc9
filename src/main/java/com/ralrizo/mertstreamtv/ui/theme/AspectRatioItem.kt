/*
 * Shows the aspect-ratio setting as a value row: the mode stored in aspectRatioIndex picks the
 * label that is displayed, and a remembered DrawerWidthCycler built from the same pairs and state
 * is the row's action.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.DrawerWidthCycler

@Composable
internal fun LazyItemScope.AspectRatioItem(
    context: Context,
    aspectRatioIndex: MutableIntState
) {
    // Each label is paired with the stored aspect ratio mode
    val options = listOf(
        AppStrings.get(R.string.aspect_ratio_fit) to 0,
        AppStrings.get(R.string.aspect_ratio_fill) to 3,
        AppStrings.get(R.string.aspect_ratio_zoom) to 4,
        "16:9" to 1,
        "4:3" to 2
    )
    // A mode that no pair matches, say 7, falls back to the label paired with mode 0.
    val current = options.firstOrNull { it.second == aspectRatioIndex.intValue }?.first
        ?: AppStrings.get(R.string.aspect_ratio_fit)
    // The options list is rebuilt on every recomposition, but List keys compare by content, so the
    // cycler survives while the labels and context stay equal.
    SettingsValueItem(
        AppStrings.get(R.string.settings_aspect_ratio_label),
        Icons.Filled.AspectRatio,
        Color.Cyan,
        current,
        remember(options, context) { DrawerWidthCycler(options, context, aspectRatioIndex, 1) }
    )
}
