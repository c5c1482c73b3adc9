/*
 * Shows the tools_auth_note string at 14 sp in Color.White with its alpha replaced by 0.8, so it reads
 * dimmer than full-opacity text.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/** Soluk, küçük metin. */
internal object ToolsHubSlot4 {
    val instance: @Composable () -> Unit = {
        Text(
            AppStrings.composeString(R.string.tools_auth_note),
            color = Color.White.copy(alpha = 0.8f),
            fontSize = 14.sp,
        )
    }
}
