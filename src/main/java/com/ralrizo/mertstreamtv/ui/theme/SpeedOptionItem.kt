/*
 * Renders the playback-speed menu row, formatting the given speed with a trailing x, so 1.5 shows
 * as 1.5x and 1.0 as 1.0x. Value changes go to onSpeedChanged as an Int with the flag fixed to
 * true, and a click only calls onDismiss. The row shows whatever speed it was built with, so the
 * caller must supply a new instance after a change.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Speed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import com.ralrizo.mertstreamtv.R

internal class SpeedOptionItem(
    private val speed: Float,
    private val focusRequester: FocusRequester?,
    private val onSpeedChanged: (Int, Boolean) -> Unit,
    private val onDismiss: () -> Unit,
    private val options: List<FocusRequester>,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        val speedLabel = "${speed}x"
        MenuOption(
            label = stringResource(R.string.menu_playback_speed),
            value = speedLabel,
            icon = Icons.Filled.Speed,
            modifier = buildOptionBoundaryModifier(4, options)
                .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier),
            onValueChange = remember(onSpeedChanged) { { value: Int -> onSpeedChanged(value, true) } },
            onClick = onDismiss,
        )
    }
}
