/*
 * Shows the h264_profile_sub resource as gray 13sp text, the secondary style that contrasts with
 * the white 18sp headings.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun SettingsScreenLambda19() {
    Text(
        text = AppStrings.composeString(R.string.h264_profile_sub),
        color = Color.Gray,
        fontSize = 13.sp
    )
}
