/*
 * Supplies a shared composable that renders one localized string at 12 sp, leaving its color and
 * weight at the ambient defaults.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object ComposableSingletonsProfileScreensKt1 {

    /**
     * The text is looked up through AppStrings each time this block composes.
     */
    @JvmField
    val instance: @Composable () -> Unit = {
        Text(
            text = AppStrings.getString(R.string.profile_screen_hint),
            fontSize = 12.sp
        )
    }
}
