/*
 * Holds a plain composable lambda with no receiver that renders muted LightGray AppStrings text at
 * 13 sp.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

object ContentDashboardLambda4 {
    val content: @Composable () -> Unit = {
        Text(AppStrings.string(R.string.dashboard_empty_text), color = Color.LightGray, fontSize = 13.sp)
    }
}
