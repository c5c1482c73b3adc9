/*
 * Holds a composable lambda and composes it unchanged when the object is invoked.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable

class FolderRowIconButtonContent(
    private val content: @Composable () -> Unit
) {

    @Composable
    operator fun invoke() {
        content()
    }

}
