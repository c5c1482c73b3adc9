/*
 * A key-event callback with no fields, fitting the (KeyEvent) -> Boolean shape of a key handler.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent

internal class WrapKeyHandlerLambda : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        throw NullPointerException()
    }
}
