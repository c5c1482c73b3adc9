/*
 * Shows the current value of a shared nullable text state as 13 sp text, and recomposes whenever
 * that state changes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal class SettingsScreen65(
    private val textState: MutableState<String?>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A null value renders as empty text rather than skipping the Text call.
        Text(text = textState.value ?: "", color = Color.Gray, fontSize = 13.sp)
    }
}
