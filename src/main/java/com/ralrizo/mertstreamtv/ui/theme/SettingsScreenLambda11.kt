/*
 * Shows the theme_color resource as white 18sp text, the same heading style as the other white
 * 18sp settings labels.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun SettingsScreenLambda11() {
    Text(
        AppStrings.composeString(R.string.theme_color),
        color = Color.White,
        fontSize = 18.sp
    )
}
