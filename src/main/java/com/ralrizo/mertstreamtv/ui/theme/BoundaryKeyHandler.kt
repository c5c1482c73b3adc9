/*
 * Builds the key modifier that the settings rows share. It watches only key-down events. The
 * modifier hands D-pad left on slot 0 and D-pad right on the last slot to wrapFocusTo, which runs
 * asynchronously. It consumes only those two cases.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type

import kotlinx.coroutines.CoroutineScope

/** D-pad left/right boundary navigation: wrap focus at first ↔ last button of a horizontal row. */
internal fun createBoundaryKeyModifier(
    index: Int,
    listState: LazyListState,
    items: List<FocusRequester>,
    scope: CoroutineScope
): Modifier = Modifier.onKeyEvent { event ->
    if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
    // Any key other than left/right returns false, so other handlers and default focus movement
    // still see it.
    when (event.nativeKeyEvent.keyCode) {
        // With 8 requesters, left on slot 0 targets slot 7. Returning true stops the default focus
        // search from also moving focus.
        KEYCODE_DPAD_LEFT -> if (index == 0) {
            wrapFocusTo(items.lastIndex, listState, items, scope); true
        } else false

        // Right on slot 7 of 8 targets slot 0. Middle slots return false and use normal traversal.
        KEYCODE_DPAD_RIGHT -> if (index == items.lastIndex) {
            wrapFocusTo(0, listState, items, scope); true
        } else false

        else -> false
    }
}
