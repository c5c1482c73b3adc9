/*
 * Shows the npv_version_format resource as gray 13sp text, exactly as AppStrings.composeString
 * returns it, with no arguments passed in.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun SettingsScreenLambda15() {
    Text(
        text = AppStrings.composeString(R.string.npv_version_format),
        color = Color.Gray,
        fontSize = 13.sp
    )
}
