/*
 * Builds one shared composable that places a lock icon beside a line of text. It uses an 8 dp gap,
 * tints both in GoldAccent and reads the text from the tools_auth_required string resource.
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
internal object ToolsHubSlot3 {
    val instance: @Composable () -> Unit = {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // The null content description leaves the icon out of accessibility labels, so screen
            // readers rely on the text beside it.
            Icon(Icons.Default.Lock, null, tint = GoldAccent)
            Text(AppStrings.composeString(R.string.tools_auth_required), color = GoldAccent, fontWeight = FontWeight.Black)
        }
    }
}
