/*
 * Preview key handler of the channel actions column. The dialog opens on a held OK (a long press
 * on a channel), and that key keeps repeating while it is held: the repeats are consumed here, so
 * the first row acts only on a fresh press after the key was let go.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.util.Log
import androidx.compose.ui.input.key.KeyEvent

internal class ChannelActionsDelayHandler(
    private val channelId: Long,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        val isOk = native.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || native.keyCode == android.view.KeyEvent.KEYCODE_ENTER
        if (isOk && native.repeatCount > 0) {
            Log.d("ChannelActions", "held OK ignored for channel $channelId")
            return true
        }
        return false
    }
}
