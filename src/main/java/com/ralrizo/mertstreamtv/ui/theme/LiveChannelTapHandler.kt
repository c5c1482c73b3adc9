/*
 * Maps pointer taps on a live-channel card to callbacks through detectTapGestures: a long press
 * calls onTap at once, while an ordinary tap calls onPressRelease only if more than 500 ms have
 * passed since the last accepted tap, tracked in the caller's lastPressTime.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Top-level helper to handle touch taps for live-channel cards.
 * A long press runs [onTap]; a debounced tap runs [onPressRelease].
 */
suspend fun PointerInputScope.detectLiveChannelTaps(
    onTap: () -> Unit,
    onPressRelease: () -> Unit,
    lastPressTime: androidx.compose.runtime.MutableLongState
) {
    detectTapGestures(
        onLongPress = {
            onTap()
        },
        onTap = {
            val now = System.currentTimeMillis()
            if (now - lastPressTime.longValue > 500) {
                lastPressTime.longValue = now
                onPressRelease()
            }
        }
    )
}
