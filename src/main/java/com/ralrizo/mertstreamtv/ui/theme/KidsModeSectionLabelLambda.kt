/*
 * Shows the localized accessible-channels string in getThemeColor() with FontWeight.Bold. The
 * RowScope receiver means it can only be invoked inside row content, such as a button's content
 * lambda.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

// Text button label in the theme colour.
object KidsModeSectionLabelLambda {

    @Composable
    operator fun RowScope.invoke() {
        Text(
            AppStrings.getString(R.string.kids_mode_accessible_channels),
            color = getThemeColor(),
            fontWeight = FontWeight.Bold
        )
    }
}
