/*
 * Handles D-pad left and right on key down for one item, moving the selection to the neighbouring
 * index and wrapping at both ends. It bumps a counter on every move, while other keys and key-up
 * events return false so they pass on.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

private class SubMenuBoundaryKeyHandler(
    private val itemIndex: Int,
    private val items: List<*>,
    private val selectedIndex: MutableIntState,
    private val moveCounter: MutableIntState
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val keyEvent = event.nativeKeyEvent
        if (event.type != KeyEventType.KeyDown) return false

        return when (keyEvent.keyCode) {
            // With lastIndex 3, left from item 0 selects 3, and right from item 3 selects 0.
            AndroidKeyEvent.KEYCODE_DPAD_LEFT -> {
                selectedIndex.intValue =
                    if (itemIndex == 0) items.lastIndex else itemIndex - 1
                // The counter changes on every move, so watchers see it even when selectedIndex is
                // rewritten with its old value, as in a one-item list.
                moveCounter.intValue++
                true
            }
            AndroidKeyEvent.KEYCODE_DPAD_RIGHT -> {
                selectedIndex.intValue =
                    if (itemIndex == items.lastIndex) 0 else itemIndex + 1
                moveCounter.intValue++
                true
            }
            else -> false
        }
    }
}
