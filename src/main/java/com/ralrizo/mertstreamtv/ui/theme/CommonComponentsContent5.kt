/*
 * Supplies a composable that emits nothing, used wherever content must be given but nothing should
 * show.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable

object CommonComponentsContent5 {
    val instance: @Composable () -> Unit = {}
}
