/*
 * Lays out the multiscreen mode picker: a faint section title above a full-width row of three
 * equal-width MultiScreenOptionCard entries for side-by-side, 2x2 grid and picture-in-picture.
 * Each card's click handler is a remembered DeferredAction or MenuActionLambda object that
 * receives onSelect and the shared MutableState holders. The cards hold no state of their own and
 * take their locked flag from enabledState.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.PictureInPicture
import androidx.compose.material.icons.filled.VerticalSplit
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.DeferredAction
import unnamed.MenuActionLambda

/**
 * The three MutableState holders are shared with the caller; this class only reads enabledState,
 * and passes expandedState and layoutState into the click handlers.
 */
internal class SelectionScreenOptions(
    private val onSelect: (Int) -> Unit,
    private val enabledState: MutableState<Boolean>,
    private val expandedState: MutableState<Any?>,
    private val layoutState: MutableState<Any?>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Section title
            Text(
                text = AppStrings.composeString(R.string.multiscreen_mode_selection_title),
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 14.sp
            )

            // Options Row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Multiview (Side-by-side)
                MultiScreenOptionCard(
                    title = AppStrings.composeString(R.string.multiscreen_mode_side_by_side),
                    icon = Icons.Default.VerticalSplit,
                    isLocked = false,
                    modifier = Modifier.weight(1f),
                    onClick = remember(onSelect) { MenuActionLambda(onSelect, expandedState, 2) }
                )

                // 2x2 Grid
                val isGridMode = !enabledState.value
                // isGridMode is true exactly when enabledState is false, and the card shows as
                // locked in that case; the PiP flag below is read from the same value.
                MultiScreenOptionCard(
                    title = AppStrings.composeString(R.string.multiscreen_mode_2x2),
                    icon = Icons.Default.GridView,
                    isLocked = isGridMode,
                    modifier = Modifier.weight(1f),
                    onClick = remember(isGridMode, onSelect) {
                        // The flag is a remember key because DeferredAction receives it by value
                        // at construction; without the key, a toggled enabledState would leave the
                        // handler with the old flag.
                        DeferredAction(isGridMode, onSelect, layoutState, expandedState, 2)
                    }.let { action -> { action() } }
                )

                // PIP-like selection
                val isPipMode = !enabledState.value
                // Same pattern as the 2x2 card, with its own title and icon.
                MultiScreenOptionCard(
                    title = AppStrings.composeString(R.string.multiscreen_mode_pip),
                    icon = Icons.Default.PictureInPicture,
                    isLocked = isPipMode,
                    modifier = Modifier.weight(1f),
                    onClick = remember(isPipMode, onSelect) {
                        // Built like the 2x2 handler, differing only in the final argument, 3
                        // instead of 2.
                        DeferredAction(isPipMode, onSelect, layoutState, expandedState, 3)
                    }.let { action -> { action() } }
                )
            }
        }
    }
}
