/*
 * Shows a single-line outlined text field bound to a caller-owned text state, with white text and
 * a crimson border while focused. The field reads textState.value during composition, so each
 * write to that state recomposes it with the new text.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import unnamed.StateValueAction

internal class CustomFoldersDashboardScreen19(
    private val textState: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        // The change handler, StateValueAction with the constant 20, is remembered without keys
        // and made only once.
        OutlinedTextField(
            value = textState.value,
            onValueChange = remember { StateValueAction(20, textState) },
            label = screen19Label,
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                focusedBorderColor = PremiumCrimson
            )
        )
    }
}
