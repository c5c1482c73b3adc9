/*
 * Shows the premium banner as a lock icon followed by its localized text, placed side by side in
 * one row.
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object SettingsScreenLambda27 {
    @Composable
    operator fun invoke() {
        // Vertical centring keeps the icon and the text lined up with each other even though their
        // heights differ, and spacedBy sets an 8 dp gap between them.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A null contentDescription keeps accessibility services from announcing the icon, so
            // the text beside it carries the meaning, and the icon is tinted with the same
            // 0xFFFFC107 as that text.
            Icon(Icons.Filled.Lock,contentDescription = null,tint = Color(0xFFFFC107))
            Text(AppStrings.composeString(R.string.premium_banner), color = Color(0xFFFFC107), fontWeight = FontWeight.Black)
        }
    }
}
