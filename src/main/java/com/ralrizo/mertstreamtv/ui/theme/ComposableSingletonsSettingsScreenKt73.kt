/*
 * Shows a localized string from AppStrings in Color.White with FontWeight.Black. No font size is passed,
 * so the size comes from the text style in scope.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object `ComposableSingletons$SettingsScreenKt$73` {
    /**
     * The lambda is built once per object, so every caller shares it.
     */
    @JvmField
    val content: @Composable () -> Unit = {
        Text(
            text = AppStrings.composeString(R.string.settings_bold_label),
            color = Color.White,
            fontWeight = FontWeight.Black
        )
    }
}
