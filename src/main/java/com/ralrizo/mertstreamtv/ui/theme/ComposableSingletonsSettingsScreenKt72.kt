/*
 * Shows a single emoji character at 32 sp. No color is given, so Text takes its color from its
 * style or the local content color.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object `ComposableSingletons$SettingsScreenKt$72` {
    @JvmField
    val content: @Composable () -> Unit = {
        Text(
            text = "☕",
            fontSize = 32.sp
        )
    }
}
