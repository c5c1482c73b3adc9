/*
 * Draws a 20 dp paste icon centred in a Box. Its tint follows the shared enabledState flag, and
 * its accessibility label comes from AppStrings.composeString.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun PasteIcon(enabledState: androidx.compose.runtime.MutableState<Boolean>) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.Center
    ) {
        // The icon reads enabledState.value during composition, so any write to that state
        // recomposes it. It uses Color.Black when enabled and Color.White.copy(alpha = 0.5f) otherwise.
        Icon(
            imageVector = Icons.Filled.ContentPaste,
            contentDescription = AppStrings.composeString(R.string.cd_paste_server_url),
            modifier = Modifier.size(20.dp),
            tint = if (enabledState.value) Color.Black else Color.White.copy(alpha = 0.5f)
        )
    }
}
