/*
 * Holds one composable that draws a line of AppStrings text at 14 sp in Color.White with its alpha set
 * to 0.8.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object ToolsHubScreenLambda11 {
    /**
     * copy replaces the alpha rather than scaling it, so the text is 80% opaque whatever alpha
     * Color.White carries.
     */
    val `ToolsHubScreen$lambda$18$lambda$10`: @Composable () -> Unit = {
        Text(
            text = AppStrings.composeString(R.string.premium_feature_body),
            color = Color.White.copy(alpha = 0.8f),
            fontSize = 14.sp,
        )
    }
}
