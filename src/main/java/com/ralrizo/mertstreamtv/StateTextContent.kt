/*
 * Shows the current string of textState as 13 sp text; reading value here recomposes the text when
 * the state changes, and null shows as empty.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
fun StateTextContent(
    textState: MutableState<String?>
) {
    val text = textState.value
    Text(
        text = text.orEmpty(),
        color = Color.Gray,
        fontSize = 13.sp
    )
}
