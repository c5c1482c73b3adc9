/*
 * Holds a composable that lays out a lock icon and then an AppStrings label in one Row. Both are
 * in goldColor, spaced 8 dp apart and centered vertically. The label uses FontWeight.Black.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object ToolsHubScreenLambda18 {
    val `ToolsHubScreen$lambda$21$lambda$25`: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // read only the label that follows it.
            Icon(Icons.Filled.Lock, contentDescription = null, tint = goldColor)
            Text(AppStrings.composeString(R.string.premium_only_label), color = goldColor, fontWeight = FontWeight.Black)
        }
    }
}
