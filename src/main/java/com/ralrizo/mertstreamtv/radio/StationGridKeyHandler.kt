/*
 * Handles the page and channel up/down keys on the station list by passing scrollToLetter a target
 * ten positions from the focused index. It reads focusedIndex when the key arrives, so it follows
 * focus changes made after the handler was built.
 */
package com.ralrizo.mertstreamtv.radio

import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope

class StationGridKeyHandler(
    private val focusedIndex: MutableIntState,
    private val stations: List<RadioStation>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val stationList: List<RadioStation>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Key-up events return false, as do keys not listed below, so they are not consumed.
        if (event.type != KeyEventType.KeyDown) return false
        return when (event.key.nativeKeyCode) {
            NativeKeyEvent.KEYCODE_PAGE_DOWN, NativeKeyEvent.KEYCODE_CHANNEL_DOWN -> {
                // A focused index of 4 gives 14; the value is passed unclamped, so it can be past
                // the end of the list.
                scrollToLetter(
                    stations, scope, listState, stationList,
                    focusedIndex.intValue + 10,
                )
                true
            }
            NativeKeyEvent.KEYCODE_PAGE_UP, NativeKeyEvent.KEYCODE_CHANNEL_UP -> {
                // A focused index of 4 gives -6, which is also passed unclamped.
                scrollToLetter(
                    stations, scope, listState, stationList,
                    focusedIndex.intValue - 10,
                )
                true
            }
            else -> false
        }
    }
}
