/*
 * Draws one line of localized text, looked up by resource id through AppStrings with the current
 * composer, in Color.White at 80 percent opacity and 14 sp.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object `ComposableSingletons$SettingsScreenKt$69` {
    /**
     * The lambda is built once when the object loads, so every caller passes the same instance.
     */
    @JvmField
    val content: @Composable () -> Unit = {
        Text(
            text = AppStrings.composeString(R.string.settings_note_text),
            color = Color.White.copy(alpha = 0.8f),
            fontSize = 14.sp
        )
    }
}
