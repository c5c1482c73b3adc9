/*
 * Holds a fixed composable lambda that renders an AppStrings text label in white at 80% opacity,
 * sized 14 sp.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

object CommonComponentsLambda8 {
    val content: @Composable () -> Unit = {
        Text(
            AppStrings.string(R.string.premium_locked_text),
            color = Color.White.copy(alpha = 0.8f),
            fontSize = 14.sp
        )
    }
}
