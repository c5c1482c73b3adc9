/*
 * Shows the support description as one 18 sp line of text in Color.White, with its wording taken from
 * a string resource through AppStrings.composeString.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object SettingsScreenLambda24 {
    @Composable
    operator fun invoke() {
        Text(AppStrings.composeString(R.string.support_description), color = Color.White, fontSize = 18.sp)
    }
}
