/*
 * Returns a key handler in which D-pad Up moves focus to the gridRowCrossesRequesters entry at the
 * view model's selected index. An out-of-range index or a failed request is swallowed, and all
 * other keys pass through unhandled.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal fun RecentlyAddedFirstRowKeyHandler(
    gridRowCrossesRequesters: List<FocusRequester>,
    viewModel: RecentlyAddedViewModel
): (KeyEvent) -> Boolean = { ev ->
    when (ev.type) {
        KeyEventType.KeyDown -> {
            when (ev.nativeKeyEvent.keyCode) {
                android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                    try { gridRowCrossesRequesters[viewModel.categoryIndex.intValue].requestFocus() } catch (e: Throwable) {}
                    true
                }
                else -> false
            }
        }
        else -> false
    }
}
