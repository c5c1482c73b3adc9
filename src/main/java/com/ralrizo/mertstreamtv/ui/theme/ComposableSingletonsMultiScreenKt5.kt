/*
 * Supplies one shared composable that draws nothing, so a caller can fill a required content slot
 * with no visible output.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMultiScreenKt5 {

    // Empty slot content.
    @JvmField
    val instance: @Composable () -> Unit = {}
}
