/*
 * Holds a composable that draws one AppStrings text at 14 sp in Color.White, whose alpha is replaced
 * with 0.8, in the same style as ToolsHubScreenLambda11.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object ToolsHubScreenLambda21 {
    val `ToolsHubScreen$lambda$22$lambda$29`: @Composable () -> Unit = {
        Text(
            text = AppStrings.composeString(R.string.tools_premium_body),
            color = Color.White.copy(alpha = 0.8f),
            fontSize = 14.sp,
        )
    }
}
