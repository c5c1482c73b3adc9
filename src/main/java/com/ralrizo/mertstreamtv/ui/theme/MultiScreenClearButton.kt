/*
 * Button with empty content whose click only sets the shared clear-dialog flag to false.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun MultiScreenClearButton(showClearDialog: MutableState<Boolean>) {
    Button(onClick = { showClearDialog.value = false }) { }
}
