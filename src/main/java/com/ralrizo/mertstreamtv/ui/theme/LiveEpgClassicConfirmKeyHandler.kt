/*
 * Adapts isConfirmKeyPressed to a Compose key handler, passing it the native event and the timeout
 * fixed at construction.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent

internal class LiveEpgClassicConfirmKeyHandler(
    private val timeoutMillis: Long
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean = isConfirmKeyPressed(
        keyEvent.nativeKeyEvent,
        timeoutMillis
    )
}
