/*
 * Lays out the same lock-icon row as ToolsHubSlot3: a GoldAccent lock icon and text in
 * FontWeight.Black, 8 dp apart. The message differs, here the tools_siteauth_required string.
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

/** Kilit simgesi ve kalın metinden oluşan satır. */
internal object ToolsHubSlot24 {
    /**
     * The lambda is created once when the object is first initialized, so every caller shares the
     * same instance rather than a new one.
     */
    val instance: @Composable () -> Unit = {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.Lock, null, tint = GoldAccent)
            Text(AppStrings.composeString(R.string.tools_siteauth_required), color = GoldAccent, fontWeight = FontWeight.Black)
        }
    }
}
