/*
 * Runs onEnter once per KeyDown with code 23 or 66 and consumes it, leaving the matching key-up
 * and all other keys unconsumed for other handlers.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class EnterKeyListener(
    private val onEnter: () -> Unit
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        return if (event.type == KeyEventType.KeyDown && (native.keyCode == 23 || native.keyCode == 66)) {
            onEnter()
            true
        } else false
    }
}
