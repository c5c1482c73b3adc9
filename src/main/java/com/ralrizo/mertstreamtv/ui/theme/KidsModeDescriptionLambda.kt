/*
 * Shows the PIN-entry description of the kids-mode screen in a colour that Color.DarkGray derives from
 * 0.6f and Color.White. All other text styling is left at its defaults.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

// Description text in the kids-mode screen, drawn at 60% alpha.
object KidsModeDescriptionLambda {

    @Composable
    operator fun invoke() {
        Text(
            AppStrings.getString(R.string.mobile_kids_mode_enter_pin_description),
            color = Color.White.copy(alpha = 0.6f)
        )
    }
}
