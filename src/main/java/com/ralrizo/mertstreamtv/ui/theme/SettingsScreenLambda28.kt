/*
 * Shows the premium description at 14 sp, in Color.White with its alpha set to 0.8f: copy keeps the
 * colour's channels and makes it only 20 percent more transparent.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object SettingsScreenLambda28 {
    @Composable
    operator fun invoke() {
        Text(AppStrings.composeString(R.string.premium_description), color = Color.White.copy(
            alpha = 0.8f), fontSize = 14.sp)
    }
}
