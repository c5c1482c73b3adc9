/*
 * Turns a timeout into a key-event predicate that passes the underlying Android event to
 * isConfirmKeyPressed.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent

internal class ConfirmKeyFilter(
    private val timeout: Long
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean =
        (event.nativeKeyEvent).isConfirmKeyPressed(timeout)

}
