/*
 * Renders the 12sp device ID label from its string resource. It uses the theme colour while the
 * given state is true and Color.White at half opacity otherwise. Reading state.value here makes the
 * label recompose when that flag changes.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.ui.theme.getThemeColor

private class LabelTextContent40(
    private val state: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        androidx.compose.material3.Text(
            text = AppStrings.composeString(R.string.device_id_label),
            color = if (state.value) getThemeColor() else Color.White.copy(alpha = 0.5f),
            fontSize = 12.sp
        )
    }
}
