/*
 * Shows the h265_profile_desc_auto resource as gray 13sp text. It is a fixed caption that reads no
 * setting, so it never changes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun SettingsScreenLambda21() {
    Text(
        text = AppStrings.composeString(R.string.h265_profile_desc_auto),
        color = Color.Gray,
        fontSize = 13.sp
    )
}
