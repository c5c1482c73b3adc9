package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable

/**
 * Supplies one shared composable with an empty body, for a slot that must be filled but should
 * show nothing.
 */
internal object ComposableSingletonsRichHomeScreenKt1 {

    // Empty slot content.
    @JvmField
    val instance: @Composable () -> Unit = {}
}
