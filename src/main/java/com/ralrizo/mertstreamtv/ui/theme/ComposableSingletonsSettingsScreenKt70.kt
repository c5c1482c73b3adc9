/*
 * Renders localized text at 18 sp with Color.White and FontWeight.Bold. The text comes from
 * AppStrings.composeString, which is given the current composer and a resource id.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object `ComposableSingletons$SettingsScreenKt$70` {
    /**
     * The lambda is stored once in the object, so recomposition reuses it rather than allocating a
     * new one.
     */
    @JvmField
    val content: @Composable () -> Unit = {
        Text(
            text = AppStrings.composeString(R.string.settings_dialog_title_bold),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
