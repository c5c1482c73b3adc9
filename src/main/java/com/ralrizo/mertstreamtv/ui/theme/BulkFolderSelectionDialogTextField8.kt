/*
 * Renders a one-line outlined text field that shows the current query and writes edits back
 * through a remembered setter bound to the same state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Single-line text field in BulkFolderSelectionDialog bound to the query state.
 */
internal class BulkFolderSelectionDialogTextField8(val queryState: MutableState<String>) {

    @Composable
    operator fun invoke() {
    // The field shows queryState.value, so any change to that state redraws the text. The setter
    // is remembered without keys, so it stays tied to the first state object.
    OutlinedTextField(value = queryState.value, onValueChange = remember {
        unnamed.StateValueAction(14, queryState)
    }, modifier = tvFieldNavModifier().fillMaxSize(1.0f), label = CommonComponentsLambda13, singleLine = true, shape = androidx.compose.foundation.shape.RoundedCornerShape(8.dp), colors = androidx.compose.material3.OutlinedTextFieldDefaults.colors(focusedTextColor = Color.Unspecified, unfocusedTextColor = Color.Unspecified, focusedBorderColor = getThemeColor()))
    }
}
