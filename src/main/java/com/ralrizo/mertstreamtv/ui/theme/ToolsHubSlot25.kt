/*
 * Shows the tools_integration_missing string at 14 sp in Color.White with alpha 0.8. The styling
 * matches ToolsHubSlot4; only the message differs.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/** Soluk, küçük metin. */
internal object ToolsHubSlot25 {
    val instance: @Composable () -> Unit = {
        Text(
            AppStrings.composeString(R.string.tools_integration_missing),
            color = Color.White.copy(alpha = 0.8f),
            fontSize = 14.sp,
        )
    }
}
