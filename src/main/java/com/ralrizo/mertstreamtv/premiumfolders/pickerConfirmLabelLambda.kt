/*
 * Confirm-button label for the picker: the create string in the theme color with FontWeight.Bold,
 * whose RowScope receiver lets it be passed straight as button content.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.R

internal val pickerConfirmLabelLambda: @Composable (androidx.compose.foundation.layout.RowScope.() -> Unit) = {
    androidx.compose.material3.Text(
        com.ralrizo.mertstreamtv.AppStrings.composeString(R.string.create),
        color = com.ralrizo.mertstreamtv.ui.theme.getThemeColor(),
        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
    )
}
