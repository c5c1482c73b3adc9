package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable

/**
 * Provides a shared empty composable, so an optional slot can be given content that renders
 * nothing.
 */
internal object ComposableSingletonsRichHomeScreenKt10 {

    // Empty slot content.
    @JvmField
    val instance: @Composable () -> Unit = {}
}
