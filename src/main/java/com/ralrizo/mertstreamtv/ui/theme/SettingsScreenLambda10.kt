/*
 * Shows the no_devices resource as gray 13sp text, the same secondary caption style the other gray
 * settings texts use.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun SettingsScreenLambda10() {
    Text(
        AppStrings.composeString(R.string.no_devices),
        color = Color.Gray,
        fontSize = 13.sp
    )
}
