/*
 * Holds a composable with the same style as ToolsHubScreenLambda11, 14 sp in Color.White at 0.8 alpha,
 * but a different string id.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object ToolsHubScreenLambda19 {
    val `ToolsHubScreen$lambda$21$lambda$26`: @Composable () -> Unit = {
        Text(
            text = AppStrings.composeString(R.string.premium_locked_body),
            color = Color.White.copy(alpha = 0.8f),
            fontSize = 14.sp,
        )
    }
}
