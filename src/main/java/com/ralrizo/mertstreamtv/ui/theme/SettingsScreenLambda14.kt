/*
 * Shows the settings_system resource as white 18sp text, using the shared heading size and colour
 * of the settings labels.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun SettingsScreenLambda14() {
    Text(
        text = AppStrings.composeString(R.string.settings_system),
        color = Color.White,
        fontSize = 18.sp
    )
}
