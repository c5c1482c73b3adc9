/*
 * Shows the settings_title resource as white 18sp text, a stateless heading the caller can place
 * anywhere.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun SettingsScreenLambda1() {
    // The string is looked up again each time this composable runs.
    Text(
        AppStrings.composeString(R.string.settings_title),
        color = Color.White,
        fontSize = 18.sp
    )
}
