/*
 * Shows the ok resource at 12sp with no colour set, so it inherits the surrounding content colour,
 * as SettingsScreenLambda12 does.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun SettingsScreenLambda23() {
    Text(
        AppStrings.composeString(R.string.ok),
        fontSize = 12.sp
    )
}
