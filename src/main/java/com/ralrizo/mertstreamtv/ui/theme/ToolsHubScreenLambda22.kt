/*
 * Holds a row-scoped composable with the same string id and FontWeight.Bold as
 * ToolsHubScreenLambda16. No color is passed, so the color comes from the ambient content color.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object ToolsHubScreenLambda22 {
    val `ToolsHubScreen$lambda$22$lambda$30`: @Composable RowScope.() -> Unit = {
        Text(
            text = AppStrings.composeString(R.string.settings_label),
            fontWeight = FontWeight.Bold,
        )
    }
}
