/*
 * Supplies a no-op composable for a parameter that requires content but should draw no UI.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$SettingsScreenKt$71` {
    // Empty slot content: renders nothing.
    @JvmField
    val content: @Composable () -> Unit = {
    }
}
