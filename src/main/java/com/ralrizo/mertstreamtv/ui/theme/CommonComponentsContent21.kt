/*
 * Supplies a localized confirm label at 16 sp in Color.f with FontWeight.r. The lambda has no
 * receiver, so unlike the RowScope labels it can be invoked from any composable scope.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

object CommonComponentsContent21 {
    val instance: @Composable () -> Unit = {
        Text(
            AppStrings.composeString(R.string.confirm),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
        )
    }
}
