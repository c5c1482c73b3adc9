/*
 * Supplies a button label with the add_channels string, tinted by getThemeColor() and weighted
 * with FontWeight.Bold, for any RowScope content slot.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.R

internal val addChannelsButtonLambda: @Composable (androidx.compose.foundation.layout.RowScope.() -> Unit) = {
    androidx.compose.material3.Text(
        com.ralrizo.mertstreamtv.AppStrings.composeString(R.string.add_channels),
        color = com.ralrizo.mertstreamtv.ui.theme.getThemeColor(),
        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
    )
}
