/*
 * Builds a key-event lambda for the rewind bar that reacts only to key-down events. OK/Enter marks
 * the bar pressed and hands the current position to both callbacks. Left moves focus to the given
 * requester, Up calls onDpadUp, and every other key is left unhandled.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent

/** Geri sarma çubuğu tuş işleyicisi: Enter/OK konumu uygular, sol ok odağı taşır, yukarı ok geri çağrıyı tetikler. */
internal fun InlineRewindKeyHandler(
    onSeek: (Long) -> Unit,
    position: Long,
    onConfirm: (Long) -> Unit,
    onDpadUp: () -> Unit,
    focusRequester: FocusRequester,
    isPressed: MutableState<Boolean>
): (KeyEvent) -> Boolean = ker@{ event ->
    val nativeEvent = event.nativeKeyEvent
    // Key-up and repeat-free up events return false, so each press is handled once and the release
    // passes on to other handlers.
    if (event.nativeKeyEvent.action != android.view.KeyEvent.ACTION_DOWN) return@ker false
    when (nativeEvent.keyCode) {
        // isPressed is set before the callbacks run, and onSeek always runs before onConfirm with
        // the same position.
        android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
            isPressed.value = true
            onSeek(position)
            onConfirm(position)
            true
        }
        android.view.KeyEvent.KEYCODE_DPAD_LEFT -> {
            // Odağı verilen FocusRequester'a taşı; oluşan hata yok sayılır.
            runCatching { focusRequester.requestFocus() }
            // Left is consumed even if the focus request fails, so default focus search never runs
            // for it.
            true
        }
        android.view.KeyEvent.KEYCODE_DPAD_UP -> {
            onDpadUp()
            true
        }
        else -> false
    }
}
