/*
 * Renders one localized string from AppStrings in Color.White at 18 sp, the same color and size used
 * in other objects here with different resource ids.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object `ComposableSingletons$SettingsScreenKt$78` {
    /**
     * The lambda is created once with the object and shared by every use.
     */
    @JvmField
    val content: @Composable () -> Unit = {
        Text(
            text = AppStrings.composeString(R.string.settings_confirm_title),
            color = Color.White,
            fontSize = 18.sp
        )
    }
}
