/*
 * Draws the settings gear icon with a localized content description. It is tinted themeColor while
 * highlighted is true and untinted otherwise.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal class SettingsIconLambda(
    private val highlighted: androidx.compose.runtime.MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Color.Unspecified applies no tint filter, so the vector's own color shows when the icon
        // is not highlighted.
        Icon(
            Icons.Default.Settings,
            contentDescription = AppStrings.composeString(R.string.settings),
            tint = if (highlighted.value) themeColor else Color.Unspecified
        )
    }
}
