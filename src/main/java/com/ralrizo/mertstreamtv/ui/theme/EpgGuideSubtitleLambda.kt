/*
 * Draws the short PIN-entry prompt with Color.White and FontWeight.Black. The operator invoke lets callers
 * write EpgGuideSubtitleLambda() inside any composable.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

// Text line in the EPG guide.
object EpgGuideSubtitleLambda {

    @Composable
    operator fun invoke() {
        Text(
            AppStrings.getString(R.string.mobile_kids_mode_enter_pin_short),
            color = androidx.compose.ui.graphics.Color.White,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Black
        )
    }
}
