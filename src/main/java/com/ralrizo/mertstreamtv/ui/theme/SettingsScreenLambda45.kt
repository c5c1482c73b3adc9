/*
 * Shows one line of white 18 sp text whose content comes from AppStrings.composeString for a fixed
 * id, with no modifier or padding.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

object SettingsScreenLambda45 {
    val instance: @Composable () -> Unit = {
        Text(
            text = AppStrings.composeString(R.string.settings_parental_control),
            color = Color.White,
            fontSize = 18.sp,
        )
    }
}
