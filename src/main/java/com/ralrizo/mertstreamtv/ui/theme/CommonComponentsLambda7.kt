/*
 * Holds a fixed composable lambda that draws a lock icon and bold AppStrings text side by side in
 * LockedColor, spaced 8 dp apart and centred vertically in the row.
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

object CommonComponentsLambda7 {
    val content: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The null content description marks the icon as decorative, so the text beside it
            // carries the meaning for accessibility.
            Icon(Icons.Filled.Lock, contentDescription = null, tint = LockedColor)
            Text(AppStrings.string(R.string.premium_locked_label), color = LockedColor, fontWeight = FontWeight.Bold)
        }
    }
}
