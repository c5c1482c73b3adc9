/*
 * Holds an empty composable that emits nothing when invoked.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable

internal object ToolsHubScreenLambda13 {
    val `ToolsHubScreen$lambda$19$lambda$14`: @Composable () -> Unit = {}
}
