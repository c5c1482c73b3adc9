/*
 * Shows the bmc string resource, fetched through AppStrings.composeString, as a single 18 sp line
 * in Color.White, and keeps no state of its own.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object SettingsScreenLambda25 {
    @Composable
    operator fun invoke() {
        Text(AppStrings.composeString(R.string.bmc), color = Color.White, fontSize = 18.sp)
    }
}
