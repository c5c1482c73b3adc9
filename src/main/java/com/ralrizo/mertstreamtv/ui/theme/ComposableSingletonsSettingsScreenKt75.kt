/*
 * Renders a localized string from AppStrings at 20 sp in Color.White with FontWeight.Bold, the largest
 * size among these objects.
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

internal object `ComposableSingletons$SettingsScreenKt$75` {
    /**
     * The lambda is created once and reused; only the string lookup and the Text call run on each
     * composition.
     */
    @JvmField
    val content: @Composable () -> Unit = {
        Text(
            text = AppStrings.composeString(R.string.speed_test_title),
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
