/*
 * Handles key-down events for the category chip at position index: left and right move focus to
 * the neighbouring chip, wrapping at both ends, and down scrolls a list back to its top. Handled
 * keys return true so they are consumed; every other key, and every key-up, returns false and
 * passes on.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.Channel
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

public class KeyNavHandler public constructor(
    public val index: Int,
    public val categoryFocusRequesters: List<FocusRequester>,
    public val sourceSelection: MultiScreenChannelSource,
    public val categoryListController: CategoryListController,
    public val channelListController: ChannelListController,
    public val channelsState: MutableState<List<Channel>>
) : (KeyEvent) -> Boolean {

    public override fun invoke(event: KeyEvent): Boolean {
        return when (event.type) {
            KeyEventType.KeyDown -> {
                // 22 = DPAD right, 21 = DPAD left, 20 = DPAD down; left/right wrap around
                when (event.nativeKeyEvent.keyCode) {
                    android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        // Right from the last chip wraps to the first, so with three chips index 2
                        // goes to 0.
                        val nextIndex = if (index == categoryFocusRequesters.lastIndex) 0 else index + 1
                        // A failed focus request is swallowed and the key still counts as handled.
                        try {
                            categoryFocusRequesters[nextIndex].requestFocus()
                        } catch (e: Throwable) {
                        }
                        true
                    }

                    android.view.KeyEvent.KEYCODE_DPAD_LEFT -> {
                        // Left from index 0 wraps to lastIndex, which is 2 with three chips.
                        val previousIndex = if (index == 0) categoryFocusRequesters.lastIndex else index - 1
                        try {
                            categoryFocusRequesters[previousIndex].requestFocus()
                        } catch (e: Throwable) {
                        }
                        true
                    }

                    android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                        // An account source scrolls the category list; any other source scrolls
                        // the channel list, and only when it has channels.
                        if (sourceSelection is MultiScreenChannelSource.FromAccount) {
                            categoryListController.scrollTo(0)
                        } else if (!channelsState.value.isEmpty()) {
                            channelListController.scrollAndFocus(0)
                        }
                        true
                    }

                    else -> false
                }
            }

            else -> false
        }
    }
}
