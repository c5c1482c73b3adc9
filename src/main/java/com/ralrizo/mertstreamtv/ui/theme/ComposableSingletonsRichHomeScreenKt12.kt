/*
 * Supplies a shared composable that draws one localized string with Color.White and FontWeight.Black,
 * leaving the font size at the ambient default.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object ComposableSingletonsRichHomeScreenKt12 {

    /**
     * No fontSize is passed, so the size comes from the surrounding text style rather than a fixed
     * sp value.
     */
    @JvmField
    val instance: @Composable () -> Unit = {
        Text(
            text = AppStrings.getString(R.string.premium_feature_label),
            color = Color.White,
            fontWeight = FontWeight.Black
        )
    }
}
