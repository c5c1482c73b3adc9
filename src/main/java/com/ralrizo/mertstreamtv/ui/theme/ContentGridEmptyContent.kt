/*
 * Provides a shared no-op composable for content grid slots that show nothing.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable

internal object ContentGridEmptyContent {
    val content: @Composable () -> Unit = {}
}
