package com.ralrizo.mertstreamtv.radio

import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.type

/** Toggles radio playback on the remote's play/pause keys and consumes them. */
internal val MediaKeyFilter: (KeyEvent) -> Boolean = { event ->
    val code = event.key.nativeKeyCode
    val handled = event.type == KeyEventType.KeyDown &&
        (code == NativeKeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
            code == NativeKeyEvent.KEYCODE_MEDIA_PLAY ||
            code == NativeKeyEvent.KEYCODE_MEDIA_PAUSE)
    if (handled) RadioPlayer.togglePlayback()
    handled
}
