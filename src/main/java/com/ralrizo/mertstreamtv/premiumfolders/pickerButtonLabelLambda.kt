/*
 * Button label showing the add_channels text in Color.Gray; unlike the themed variant, it ignores
 * getThemeColor() and sets no weight.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.R

internal val pickerButtonLabelLambda: @Composable (androidx.compose.foundation.layout.RowScope.() -> Unit) = {
    androidx.compose.material3.Text(
        com.ralrizo.mertstreamtv.AppStrings.composeString(R.string.add_channels),
        color = androidx.compose.ui.graphics.Color.Gray
    )
}
