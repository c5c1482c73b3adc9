/*
 * Displays the shared nullable text as 13 sp Color.Gray text, falling back to an empty string while
 * the state holds null.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal class SettingsScreen74(
    private val textState: MutableState<String?>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(text = textState.value ?: "", color = Color.Gray, fontSize = 13.sp)
    }
}
