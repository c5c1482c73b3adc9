/*
 * Shows the region description at 12 sp. No colour is passed, so Text takes the colour from the
 * current text style or from LocalContentColor.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object SettingsScreenLambda34 {
    @Composable
    operator fun invoke() {
        androidx.compose.material3.Text(
            text = com.ralrizo.mertstreamtv.AppStrings.composeString(com.ralrizo.mertstreamtv.R.string.region_description),
            fontSize = 12.sp
        )
    }
}
