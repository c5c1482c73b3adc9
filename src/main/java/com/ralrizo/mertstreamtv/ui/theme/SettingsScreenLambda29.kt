/*
 * Shows the premium support string resource as one 18 sp line in Color.White, the same size and colour
 * as the bmc and kofi lines.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object SettingsScreenLambda29 {
    @Composable
    operator fun invoke() {
        Text(AppStrings.composeString(R.string.premium_support), color = Color.White, fontSize = 18.sp)
    }
}
