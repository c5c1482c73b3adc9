/*
 * Emits no UI at all, so passing it to a slot leaves that slot empty.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable

@Composable
fun EmptyContent() {
    // Boş içerik
}
