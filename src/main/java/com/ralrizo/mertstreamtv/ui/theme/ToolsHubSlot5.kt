/*
 * Holds a composable that draws nothing, for slots that must be filled.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable

/** Boş içerik. */
internal object ToolsHubSlot5 {
    val instance: @Composable () -> Unit = {
    }
}
