/*
 * Small hint text whose color follows a focus State owned by the caller, so it recomposes when
 * that focus changes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

class HintText(private val isFocused: State<Boolean>) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // When focused, the text takes themeColor; when unfocused, it uses a separate color.
        Text(text = AppStrings.getString(R.string.settings_lock_title), color = if (isFocused.value) themeColor else Color.White.copy(alpha = 0.5f), fontSize = 12.sp)
    }
}
