/*
 * Builds a single-line outlined text field whose text lives in a caller-owned MutableState, so
 * each keystroke writes straight into state that other composables read. Focus enters through
 * focusRequester and leaves downward through nextFocusRequester on a D-pad down press, which gives
 * a remote control a way out of the field. The keyboard's Done action calls onClick, so the same
 * handler works as submit from the on-screen keyboard.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.input.ImeAction

class CustomFoldersDashboardScreen7(
    private val textState: MutableState<String>,
    private val focusRequester: FocusRequester,
    private val nextFocusRequester: FocusRequester,
    private val onClick: () -> Unit,
    private val label: @Composable () -> Unit
) {

    @Composable
    operator fun invoke() {
        OutlinedTextField(
                    value = textState.value,
                    onValueChange = { textState.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester)
                        .onKeyEvent { event ->
                            val nativeEvent = event.nativeKeyEvent
                            // D-pad down moves focus to the next element
                            if (event.type == KeyEventType.KeyDown && nativeEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_DOWN) {
                                // requestFocus throws if the next requester is not attached to any
                                // composable. runCatching swallows that exception so this key
                                // press never crashes the screen.
                                runCatching { nextFocusRequester.requestFocus() }
                                // The event is consumed even when focus could not move, so the
                                // field never handles D-pad down itself. Every other key and every
                                // key-up event returns false and falls through.
                                true
                            } else false
                        },
                    label = label,
                    keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = androidx.compose.foundation.text.KeyboardActions(onDone = { onClick() }),
                    singleLine = true,
                    shape = RoundedCornerShape(8),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = Color.White,
                        unfocusedTextColor = Color.White,
                        focusedBorderColor = themeColor
                    )
                )
    }

}
