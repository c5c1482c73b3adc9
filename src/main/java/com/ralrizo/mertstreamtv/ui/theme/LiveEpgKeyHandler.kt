/*
 * Handles the channel up and down remote keys as a (KeyEvent) -> Boolean callback. When neither
 * the channel list nor the category list has focus, it moves the key-navigation selection through
 * items and consumes the event.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class LiveEpgKeyHandler(
    private val channelController: ChannelListController,
    private val categoryController: CategoryListController,
    private val items: List<Any>,
    private val keyNavIndexState: MutableState<Int>,
    private val keyNavFocusState: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(ev: KeyEvent): Boolean {
        if (ev.type == KeyEventType.KeyDown) {
            val keyEvent = ev.nativeKeyEvent
            if (keyEvent.keyCode == android.view.KeyEvent.KEYCODE_CHANNEL_UP || keyEvent.keyCode == android.view.KeyEvent.KEYCODE_CHANNEL_DOWN) {
                // A null recyclerView counts as not focused.
                if (channelController.recyclerView?.hasFocus() != true && categoryController.recyclerView?.hasFocus() != true) {
                    if (keyEvent.keyCode == android.view.KeyEvent.KEYCODE_CHANNEL_UP) {
                        selectNextChannel(items, keyNavIndexState, keyNavFocusState)
                    } else {
                        selectPreviousChannel(items, keyNavIndexState, keyNavFocusState)
                    }
                    return true
                }
            }
        }
        // Key-up events, other keys, and channel keys pressed while a list has focus return false,
        // so other handlers still receive them.
        return false
    }
}
