/*
 * Shows the h264_profile_label resource as white 18sp text, matching the heading style of the
 * other white settings labels.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun SettingsScreenLambda18() {
    Text(
        text = AppStrings.composeString(R.string.h264_profile_label),
        color = Color.White,
        fontSize = 18.sp
    )
}
