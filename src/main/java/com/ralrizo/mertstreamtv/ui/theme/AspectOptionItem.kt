/*
 * Renders the aspect-ratio menu row: it shows a label for the current resize mode and, on click,
 * reports the next mode in a fixed cycle through onAspectChanged. The class never stores the new
 * mode itself, so the caller must supply a new instance with the updated aspectMode for the label
 * and the cycle to advance.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.media3.ui.AspectRatioFrameLayout
import com.ralrizo.mertstreamtv.R

internal class AspectOptionItem(
    private val aspectMode: Int,
    private val options: List<FocusRequester>,
    private val onAspectChanged: (Int) -> Unit,
) : @Composable (LazyItemScope) -> Unit {

    // Order in which a click cycles through the resize modes.
    private val aspectModes = listOf(
        AspectRatioFrameLayout.RESIZE_MODE_FIT,
        AspectRatioFrameLayout.RESIZE_MODE_FILL,
        AspectRatioFrameLayout.RESIZE_MODE_ZOOM,
        AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH,
        AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT,
    )

    private val aspectLabel: String
        /**
         * Any mode outside the four named cases, FIT included, shows the fit label, while the
         * fixed-width and fixed-height modes show literal ratio strings that are not localized.
         */
        @Composable get() = when (aspectMode) {
            AspectRatioFrameLayout.RESIZE_MODE_FILL -> stringResource(R.string.aspect_fill)
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM -> stringResource(R.string.aspect_zoom)
            AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH -> "16:9"
            AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT -> "4:3"
            else -> stringResource(R.string.aspect_fit)
        }

    @Composable
    override fun invoke(scope: LazyItemScope) {
        MenuOption(
            label = stringResource(R.string.menu_aspect_ratio),
            value = aspectLabel,
            icon = Icons.Filled.AspectRatio,
            modifier = buildOptionBoundaryModifier(3, options),
            onClick = remember(aspectMode, onAspectChanged) {
                {
                    // An aspectMode missing from the list counts as FIT at index 0, so the next
                    // click picks FILL; from FIXED_HEIGHT at index 4, (4 + 1) % 5 wraps back to
                    // FIT.
                    val currentIdx = aspectModes.indexOf(aspectMode).let { idx -> if (idx == -1) 0 else idx }
                    val nextIdx = (currentIdx + 1) % aspectModes.size
                    val nextMode = aspectModes[nextIdx]
                    onAspectChanged(nextMode)
                }
            },
        )
    }
}
