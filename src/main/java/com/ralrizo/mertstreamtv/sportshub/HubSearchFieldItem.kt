/*
 * Renders the hub search box as one lazy-list item: a full-width, single-line outlined field that
 * shows queryState and styles its text, cursor and borders in white, with the unfocused border at
 * 30% alpha. Every edit goes to a HubStateLambda built with both states and the constant 10, the
 * same state pair that HubSearchResultsItem passes with 11.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import unnamed.HubStateLambda

/** Search text field shown as an item of the hub search list. */
internal class HubSearchFieldItem(
    private val queryState: MutableState<String>,
    private val resultState: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The change handler is remembered with no keys, so it is built once and keeps the two
        // states it captured on first composition across later recompositions.
        OutlinedTextField(
            value = queryState.value,
            onValueChange = remember { HubStateLambda(queryState, resultState, 10) },
            placeholder = hubSubtitleLambda,
            singleLine = true,
            modifier = Modifier.fillMaxWidth(1f),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                cursorColor = Color.White,
                focusedBorderColor = Color.White,
                unfocusedBorderColor = Color.White.copy(alpha = 0.3f),
            ),
        )
    }
}
