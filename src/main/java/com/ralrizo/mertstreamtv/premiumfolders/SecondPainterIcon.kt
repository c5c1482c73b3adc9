/*
 * Shows the edit_mode_option_edit drawable at 18 dp with the accessibility_edit string as its
 * description. Because selectedState.value is read inside composition, the icon recomposes
 * whenever the shared flag changes, taking the theme color when selected and white otherwise.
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

internal class SecondPainterIcon(
    private val selectedState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(R.drawable.edit_mode_option_edit),
            contentDescription = AppStrings.composeString(R.string.accessibility_edit),
            modifier = Modifier.size(18.dp),
            tint = if (selectedState.value) getThemeColor() else Color.White
        )
    }
}
