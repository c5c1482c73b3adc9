/*
 * Shows the kofi string resource as a single 18 sp line in Color.White, using the same size and colour
 * as the bmc line.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object SettingsScreenLambda26 {
    @Composable
    operator fun invoke() {
        Text(AppStrings.composeString(R.string.kofi), color = Color.White, fontSize = 18.sp)
    }
}
