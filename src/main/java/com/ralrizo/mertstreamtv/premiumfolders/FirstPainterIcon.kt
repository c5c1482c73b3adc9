/*
 * Draws an 18 dp icon from the edit_mode_option_tick drawable, described by the accessibility_save
 * string. The tint reads the shared selectedState during composition, so flipping that
 * MutableState recomposes the icon: theme color while true, white while false.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.getThemeColor

internal class FirstPainterIcon(
    private val selectedState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(R.drawable.edit_mode_option_tick),
            contentDescription = AppStrings.composeString(R.string.accessibility_save),
            modifier = Modifier.size(18.dp),
            tint = if (selectedState.value) getThemeColor() else Color.White
        )
    }
}
