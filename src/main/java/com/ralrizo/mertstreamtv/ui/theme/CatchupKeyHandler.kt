/*
 * Key listener for one program item. On key-down, up calls onUpPressed, down focuses
 * focusRequester, left and right move focus to the neighbouring program through focusEpgItem, and
 * center or enter reports the program's start time and title. It returns true for those keys so
 * they are consumed, and false for every other key and for all key-up events.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import com.ralrizo.mertstreamtv.epg.EpgProgram
import kotlinx.coroutines.CoroutineScope

internal class CatchupKeyHandler(
    private val index: Int,
    private val items: List<EpgProgram>,
    private val onUpPressed: Function0<Unit>,
    private val onTimeSelected: Function1<Long, Unit>,
    private val program: EpgProgram,
    private val onProgramSelected: Function2<Long, String, Unit>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val programs: List<EpgProgram>,
    private val focusRequester: FocusRequester
) : Function1<KeyEvent, Boolean> {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeEvent = keyEvent.nativeKeyEvent
        // The start time is read once and passed to both select callbacks.
        val time = program.startMillis
        var handled = false
        if (keyEvent.type == KeyEventType.KeyDown) {
            // 19..22: D-pad up/down/left/right; 23 and 66: D-pad center and enter
            when (nativeEvent.getKeyCode()) {
                android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                    onUpPressed.invoke()
                    handled = true
                }
                android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                    try {
                        focusRequester.requestFocus()
                    } catch (e: Throwable) { }
                    handled = true
                }
                android.view.KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // On the first item, left does nothing, yet handled stays true, so the key is
                    // still consumed.
                    if (index > 0) {
                        focusEpgItem(scope, listState, programs, index - 1, false)
                    }
                    handled = true
                }
                android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    // The bound comes from items while the target is taken from programs; for
                    // example, with index 4 and five items, right is consumed without moving
                    // focus.
                    if (index < items.lastIndex) {
                        focusEpgItem(scope, listState, programs, index + 1, false)
                    }
                    handled = true
                }
                android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                    // onTimeSelected always runs before onProgramSelected, and both get
                    // program.startMillis.
                    onTimeSelected.invoke(time)
                    onProgramSelected.invoke(time, program.title)
                    handled = true
                }
            }
        }
        return handled
    }
}
