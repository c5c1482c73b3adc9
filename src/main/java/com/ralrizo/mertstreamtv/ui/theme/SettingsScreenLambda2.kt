/*
 * Shows the settings_language resource as white 18sp text. The string is looked up through
 * AppStrings.composeString each time it runs.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun SettingsScreenLambda2() {
    Text(
        AppStrings.composeString(R.string.settings_language),
        color = Color.White,
        fontSize = 18.sp
    )
}
