/*
 * Holds a composable that places a lock icon before an AppStrings label in a Row. Both are tinted
 * goldColor, spaced 8 dp apart and centered vertically, with the label in FontWeight.Black.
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

internal object ToolsHubScreenLambda20 {
    val `ToolsHubScreen$lambda$22$lambda$28`: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has no contentDescription, so screen readers skip it and announce only the
            // label.
            Icon(Icons.Filled.Lock, contentDescription = null, tint = goldColor)
            // Only the string id differs from ToolsHubScreenLambda18's label; the icon, tint,
            // weight and spacing are the same.
            Text(AppStrings.composeString(R.string.tools_premium_label), color = goldColor,
                fontWeight = FontWeight.Black)
        }
    }
}
