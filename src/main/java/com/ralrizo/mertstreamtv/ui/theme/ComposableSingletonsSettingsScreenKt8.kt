/*
 * Draws one localized string from AppStrings at 18 sp in Color.White. No fontWeight is passed, so the
 * weight stays at the default.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object `ComposableSingletons$SettingsScreenKt$8` {
    /**
     * The lambda is built once when the object initializes, so repeated compositions reuse it.
     */
    @JvmField
    val content: @Composable () -> Unit = {
        Text(
            text = AppStrings.composeString(R.string.settings_dialog_title_alt),
            color = Color.White,
            fontSize = 18.sp
        )
    }
}
