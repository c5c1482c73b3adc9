/*
 * Single-line outlined text field for typing a URL, backed by a MutableState the caller owns, so
 * the text lives outside this composable. Every keystroke is written straight into valueState. The
 * keyboard shows a Done action, which trims the text, hides the soft keyboard when a controller
 * was given, and then passes the trimmed string to onSubmit.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction

@Composable
internal fun EpgUrlEditField(
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?,
    onSubmit: (String) -> Unit,
    valueState: MutableState<String>,
) {
    val value = valueState.value
    // The focusRequester is attached after the shared TV navigation modifier, so callers can move
    // D-pad focus into this field.
    val modifier = tvFieldNavModifier().fillMaxWidth().focusRequester(focusRequester)
    val outlinedTextFieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = Color.White,
        unfocusedTextColor = Color.White,
        cursorColor = getThemeColor(),
        focusedBorderColor = getThemeColor(),
        unfocusedBorderColor = Color.DarkGray
    )
    val shape = RoundedCornerShape(8)
    val keyboardOptions = KeyboardOptions(
        imeAction = ImeAction.Done,
    )
    val keyboardActions = KeyboardActions(onDone = {
        val v = valueState.value.trim()
        keyboardController?.hide()
        onSubmit(v)
    })
    OutlinedTextField(
        value = value,
        onValueChange = { valueState.value = it },
        modifier = modifier,
        placeholder = {
            Text("http://...")
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        shape = shape,
        colors = outlinedTextFieldColors
    )
}
