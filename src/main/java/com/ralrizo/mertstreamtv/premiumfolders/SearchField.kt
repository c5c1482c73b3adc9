/*
 * Provides the single-line folder-name field. It shows and updates a shared text state, exposes
 * its own focus requester, and hands focus to a second requester when D-pad down is pressed. The
 * search callback runs when the keyboard's Done action fires, and the text is white with a
 * turquoise border while focused.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.text.input.ImeAction

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.BrandTurquoise

import unnamed.ClickActionHandler
import unnamed.StateUpdateLambda

/**
 * The caller owns both focus requesters and the query state. The field reads searchQuery.value on
 * every recomposition, so writes made elsewhere show up in the text.
 */
@Composable
internal fun SearchField(onSearchClick: () -> Unit, focusRequester: FocusRequester, searchQuery: MutableState<String>, nextFocusRequester: FocusRequester) {
    // The value-change handler and the D-pad handler are remembered without keys, so they stay
    // bound to the first searchQuery and nextFocusRequester they saw. The Done handler is rebuilt
    // whenever onSearchClick changes.
    OutlinedTextField(
        value = searchQuery.value,
        onValueChange = remember { StateUpdateLambda(17, searchQuery as MutableState<Any?>) as (String) -> Unit },
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            // D-pad down moves focus on before the text field can consume the key
            .onPreviewKeyEvent(remember { focusDownKeyHandler(nextFocusRequester) }),
        singleLine = true,
        label = { Text(AppStrings.str(R.string.folder_name)) },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(
            onDone = remember(onSearchClick) { ClickActionHandler(19, onSearchClick) }
        ),
        shape = RoundedCornerShape(8),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = Color.White,
            unfocusedTextColor = Color.White,
            focusedBorderColor = BrandTurquoise
        )
    )
}
