/*
 * Composable with an empty body: calling Content emits no UI at all.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable

internal object CustomFoldersLambda9 {
    @Composable
    fun Content() {}
}
