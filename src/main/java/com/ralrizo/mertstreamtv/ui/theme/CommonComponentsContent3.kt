/*
 * Supplies a localized activate label at 16 sp in Color.f with FontWeight.r. The string is looked
 * up through AppStrings during each composition, so the object holds no cached text.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

object CommonComponentsContent3 {
    val instance: @Composable () -> Unit = {
        Text(
            AppStrings.composeString(R.string.activate),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
        )
    }
}
