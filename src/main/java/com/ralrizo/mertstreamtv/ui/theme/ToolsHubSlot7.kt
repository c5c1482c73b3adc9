/*
 * Renders the tv_device_code_active string in Color.White with FontWeight.Black, and reads the text
 * through AppStrings.composeString on every composition.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/** Kalın metin. */
internal object ToolsHubSlot7 {
    val instance: @Composable () -> Unit = {
        Text(AppStrings.composeString(R.string.tv_device_code_active), color = Color.White, fontWeight = FontWeight.Black)
    }
}
