/*
 * Shows a clear-labelled button whose handler is a ResetStateAction given 21, where
 * ResetButtonContent passes 20.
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
fun ClearButtonContent(deleteState: MutableState<Boolean>) {
    // With no keys, the handler is built once and keeps the first deleteState passed in.
    val onClick = remember {
        ResetStateAction(21, deleteState)
    }
    Button(onClick = onClick) { Text(AppStrings.composeString(R.string.clear)) }
}
