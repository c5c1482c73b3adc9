/*
 * Shows the language description at 13 sp in Color.Gray, so it is smaller than, and coloured
 * differently from, the 18 sp Color.White lines in the sibling files.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object SettingsScreenLambda3 {
    @Composable
    operator fun invoke() {
        Text(AppStrings.composeString(R.string.language_description), color = Color.Gray, fontSize = 13.sp)
    }
}
