/*
 * Supplies a composable that shows a lock icon next to a localized license label, both drawn in
 * GoldColor. The Row uses Arrangement.spacedBy(8.dp), so no Spacer is needed and the two children
 * always sit exactly 8 dp apart.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.GoldColor

object CommonComponentsContent17 {
    val instance: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // No size modifier is set, so the icon takes the default Icon size, and the null
            // contentDescription leaves it decorative.
            Icon(Icons.Filled.Lock, contentDescription = null, tint = GoldColor)
            Text(
                AppStrings.composeString(R.string.license),
                color = GoldColor,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Black,
            )
        }
    }
}
