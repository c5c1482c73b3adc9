/*
 * Draws a lock icon next to an AppStrings string in one row, with both tinted goldColor, so they
 * read as a single notice.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun SettingsScreenItem68() {
    // spacedBy(8.dp) places exactly 8 dp between the icon and the text, and Alignment.CenterVertically
    // sets the vertical alignment of both children.
    Row(modifier = Modifier, horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // contentDescription is null, so accessibility services announce only the text beside the
        // icon.
        Icon(imageVector = Icons.Filled.Lock, contentDescription = null, tint = goldColor)
        // Uses the same goldColor as the icon so both parts match, and the weight comes from
        // FontWeight.Black.
        Text(text = AppStrings.text(R.string.premium_feature_locked), color = goldColor, fontWeight = FontWeight.Black)
    }
}
