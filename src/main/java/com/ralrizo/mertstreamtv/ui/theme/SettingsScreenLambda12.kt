/*
 * Shows the cancel resource at 12sp with no colour set, so the text takes the content colour of
 * whatever encloses it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun SettingsScreenLambda12() {
    Text(
        AppStrings.composeString(R.string.cancel),
        fontSize = 12.sp
    )
}
