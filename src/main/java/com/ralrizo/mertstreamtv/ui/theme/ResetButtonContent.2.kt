/*
 * Shows a reset-labelled button whose click handler is a ResetStateAction given 20 and
 * deleteState.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

import unnamed.ResetStateAction

@Composable
fun ResetButtonContent(deleteState: MutableState<Boolean>) {
    // With no keys, the handler is built once and keeps the first deleteState passed in.
    val onClick = remember {
        ResetStateAction(20, deleteState)
    }
    Button(onClick = onClick) { Text(AppStrings.composeString(R.string.reset)) }
}
