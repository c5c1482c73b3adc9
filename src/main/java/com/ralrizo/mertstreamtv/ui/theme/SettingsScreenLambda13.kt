/*
 * Shows the sync_success resource as gray 13sp text. It reads nothing else and keeps no state, so
 * it always renders the same.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun SettingsScreenLambda13() {
    Text(
        text = AppStrings.composeString(R.string.sync_success),
        color = Color.Gray,
        fontSize = 13.sp
    )
}
