/*
 * Shows a sound output choice card with a gray hint text below it, both stacked in a Column. The
 * card's value text is picked from state.value, and the card also gets a SettingsActionHandler
 * built with code 27 and the same state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SurroundSound
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.SettingsActionHandler

internal class SettingsLazyItem3(
    val context: Context,
    val state: MutableState<String>
) {
    @Composable
    operator fun invoke(LazyColumn: LazyItemScope) {
        Column {
            // Only the exact strings stereo and passthrough get their own labels. Any other value,
            // even one that differs only in case such as Stereo, falls to the else label, so a new
            // mode needs its own branch here.
            SettingsChoiceCard(
                AppStrings.getComposeString(R.string.audio_output_title),
                Icons.Default.SurroundSound,
                themeColor,
                // Label for the stored sound output mode
                when (this@SettingsLazyItem3.state.value) {
                    "stereo" -> AppStrings.getComposeString(R.string.audio_output_stereo_label)
                    "passthrough" -> AppStrings.getComposeString(R.string.audio_output_passthrough)
                    else -> AppStrings.getComposeString(R.string.audio_output_auto)
                },
                remember(this@SettingsLazyItem3.context) {
                    // Built once per context by remember, so a state change redraws the label
                    // without recreating the handler.
                    SettingsActionHandler(this@SettingsLazyItem3.context, this@SettingsLazyItem3.state, 27)
                }
            )
            Text(
                AppStrings.getComposeString(R.string.audio_output_hint),
                Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                color = Color.Gray,
                fontSize = 11.sp
            )
        }
    }
}
