/*
 * Supplies a composable that renders the localized license description at 14 sp in Color.f. The
 * copy call sets alpha to 0.8 and leaves the other color channels unchanged.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

object CommonComponentsContent18 {
    val instance: @Composable () -> Unit = {
        Text(
            AppStrings.composeString(R.string.license_desc),
            color = Color.White.copy(alpha = 0.8f),
            fontSize = 14.sp,
        )
    }
}
