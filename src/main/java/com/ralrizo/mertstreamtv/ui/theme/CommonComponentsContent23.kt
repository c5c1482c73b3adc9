/*
 * Supplies a composable that emits nothing, filling a required content slot with empty content.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable

object CommonComponentsContent23 {
    val instance: @Composable () -> Unit = {}
}
