/*
 * Builds the single-line search text field and wires its three input paths. Typed text updates
 * query and then calls onQueryChange. Hardware keys go through SearchKeyEventHandler. The IME
 * Search action runs the same sequence the handler runs for Enter: save, hide the keyboard, clear
 * focus, submit. All shared state lives in the caller's MutableState objects, which this
 * composable only reads and writes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.sp

@Composable
fun SearchFieldContent(
    focusRequester: FocusRequester,
    context: Context,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    focusRequesters: List<FocusRequester>,
    onQueryChange: (String) -> Unit,
    query: MutableState<String>,
    searchActive: MutableState<Boolean>,
    submitted: MutableState<Boolean>,
    loading: MutableState<Boolean>
) {
    // Reading query.value here subscribes this composable, so writes to query from elsewhere also
    // redraw the field.
    val value = query.value
    // The handler is rebuilt only when one of these keys changes. It holds the state objects
    // rather than their values, so it sees the current query on every key press.
    val onKeyEvent = remember(focusRequesters, context, keyboardController, focusManager) {
        SearchKeyEventHandler(
            focusRequesters = focusRequesters,
            context = context,
            query = query,
            searchActive = searchActive,
            keyboardController = keyboardController,
            focusManager = focusManager,
            submitted = submitted
        )
    }

    val onAction = remember(context, keyboardController, focusManager) {
        {
            // Takes an argument and ignores it; the only caller passes Unit from onSearch.
            _: Any ->
                saveSearchHistory(context, query, searchActive)
            try {
                keyboardController?.hide()
            } catch (_: Throwable) {}
            try {
                focusManager.clearFocus()
            } catch (_: Throwable) {}
            submitted.value = true
        }
    }

    val onValueChange = remember(onQueryChange) {
        { text: String ->
            query.value = text
            onQueryChange(text)
        }
    }

    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .onKeyEvent(onKeyEvent),
        textStyle = TextStyle(color = Color.White, fontSize = 15.sp),
        placeholder = globalSearchLambda,
        leadingIcon = { SearchTrailingIcon(loading) },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(
            onSearch = { onAction(Unit) }
        ),
        singleLine = true,
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.White.copy(alpha = 0.05f),
            unfocusedContainerColor = Color.Transparent,
            cursorColor = themeColor,
            focusedIndicatorColor = themeColor,
            unfocusedIndicatorColor = Color.Transparent
        )
    )

}
