/*
 * Shows the settings_h265_profile resource as white 18sp text, the same heading style as the H.264
 * profile label in SettingsScreenLambda18.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun SettingsScreenLambda20() {
    Text(
        text = AppStrings.composeString(R.string.settings_h265_profile),
        color = Color.White,
        fontSize = 18.sp
    )
}
