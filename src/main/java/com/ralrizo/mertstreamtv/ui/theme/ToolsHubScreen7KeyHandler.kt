/*
 * Key listener for one ToolItem: it runs the item's onClick and returns true only for a key-down
 * event of the two listed keys.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class ToolsHubScreen7KeyHandler(
    private val toolItem: ToolItem
) : Function1<KeyEvent, Boolean> {
    override fun invoke(it: KeyEvent): Boolean {
        val nativeKeyEvent = it.nativeKeyEvent
        // Key down on DPAD center (23) or Enter (66) triggers the item
        return if (it.type == KeyEventType.KeyDown &&
            (nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_ENTER)
        ) {
            toolItem.onClick()
            true
        } else {
            // Every other event returns false, including a key-up of the same keys, so it is left
            // for other handlers.
            false
        }
    }
}
