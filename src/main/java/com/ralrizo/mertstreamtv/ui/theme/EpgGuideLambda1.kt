/*
 * Composable with an empty body, so rendering it draws nothing on screen.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable

internal object EpgGuideLambda1 {
    @Composable
    fun Content() {}
}
