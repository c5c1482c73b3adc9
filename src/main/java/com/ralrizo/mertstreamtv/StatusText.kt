/*
 * Shows the current value of a nullable String state as 13sp text and recomposes whenever that
 * state changes.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

class StatusText(
    private val state: MutableState<String?>
) {
    @Composable
    operator fun invoke() {
        val statusMessage = state.value
        Text(
            text = statusMessage ?: "",
            color = Color.Gray,
            fontSize = 13.sp
        )
    }
}
