/*
 * Holds a composable that draws one AppStrings text in Color.White with FontWeight.Black. Its size and
 * other styling come from Text's defaults, since only color and weight are passed.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object ToolsHubScreenLambda15 {
    val `ToolsHubScreen$lambda$20$lambda$17`: @Composable () -> Unit = {
        Text(
            text = AppStrings.composeString(R.string.no_channels_title),
            color = Color.White,
            fontWeight = FontWeight.Black,
        )
    }
}
