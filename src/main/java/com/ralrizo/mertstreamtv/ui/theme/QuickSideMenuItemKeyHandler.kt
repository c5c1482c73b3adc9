/*
 * Returns false for every key event, so no key is ever consumed here.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent

internal class QuickSideMenuItemKeyHandler : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        return false
    }
}
