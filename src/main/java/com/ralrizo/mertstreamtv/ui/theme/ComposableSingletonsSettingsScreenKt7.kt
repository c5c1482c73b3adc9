/*
 * Shows one localized string, fetched from AppStrings by resource id using the current composer,
 * in Color.Gray at 13 sp.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object `ComposableSingletons$SettingsScreenKt$7` {
    @JvmField
    val content: @Composable () -> Unit = {
        Text(
            text = AppStrings.composeString(R.string.settings_dialog_hint),
            color = Color.Gray,
            fontSize = 13.sp
        )
    }
}
