/*
 * Holds a row-scoped composable that shows one AppStrings text with FontWeight.Bold. No color is
 * passed, so Text takes its color from the surrounding style or content color.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object ToolsHubScreenLambda16 {
    val `ToolsHubScreen$lambda$20$lambda$18`: @Composable RowScope.() -> Unit = {
        Text(
            text = AppStrings.composeString(R.string.settings_label),
            fontWeight = FontWeight.Bold,
        )
    }
}
