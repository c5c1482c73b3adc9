/*
 * Shows a single-line outlined text field bound to textState, with white text and a crimson
 * focused border, that other code can focus through focusRequester. Pressing D-pad down inside it
 * sends focus to nextFocusRequester through the key handler, and the keyboard's Done action runs
 * onDone through CallbackAction with the constant 8.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.text.input.ImeAction
import unnamed.CallbackAction
import unnamed.StateValueAction

internal class CustomFoldersDashboardScreen24(
    private val onDone: () -> Unit,
    private val focusRequester: FocusRequester,
    private val textState: MutableState<String>,
    private val nextFocusRequester: FocusRequester
) {
    @Composable
    operator fun invoke() {
        // onPreviewKeyEvent runs the handler before the field sees the key, so a consumed down
        // press never reaches the field's own handling. The value handler and the key handler are
        // remembered without keys and made once; the Done handler is rebuilt whenever onDone
        // changes.
        OutlinedTextField(
            value = textState.value,
            onValueChange = remember { StateValueAction(21, textState) },
            modifier = Modifier
                .focusRequester(focusRequester)
                .onPreviewKeyEvent(remember { CustomFoldersDashboardScreen24KeyHandler(nextFocusRequester) }),
            label = screen24Label,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = remember(onDone) { CallbackAction(8, onDone) }),
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                focusedBorderColor = PremiumCrimson
            )
        )
    }
}
