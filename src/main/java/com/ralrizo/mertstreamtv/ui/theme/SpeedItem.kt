/*
 * Draws one playback-speed row of a lazy list from speeds[index]. The row is marked selected only
 * when its value equals selectedSpeed exactly as a Float, and a click runs a SpeedSelectAction
 * that is remembered for each callback and speed.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Speed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal class SpeedItem(
    private val speeds: List<Float>,
    private val modifier: Modifier,
    private val selectedSpeed: Float,
    private val onSpeedSelected: (Float) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val speed = speeds[index]
        SettingsOption(
            title = "${speed}x",
            icon = Icons.Filled.Speed,
            modifier = if (index == 0) modifier else Modifier,
            subtitle = if (selectedSpeed == speed) AppStrings.composeString(R.string.selected) else null,
            onClick = remember(onSpeedSelected, speed) { SpeedSelectAction(speed, onSpeedSelected) },
        )
    }
}
