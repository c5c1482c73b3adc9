/*
 * Shows a fixed 20 dp badge icon centered in whatever space its parent gives it. Its accessibility
 * label is looked up from AppStrings by a resource id.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.LocalContentColor
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/**
 * Premium badge icon; amber when [highlighted], otherwise the current content color.
 */
@Composable
fun PremiumIcon(highlighted: Boolean) {
    // The Box fills the parent only to center the icon; it draws nothing itself.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Only the flag changes the tint. When not highlighted, the icon takes whatever content
        // color the enclosing composable provides, so it matches nearby text and icons.
        Icon(
            imageVector = Icons.Filled.WorkspacePremium,
            contentDescription = AppStrings.get(R.string.premium_icon_description),
            modifier = Modifier.size(20.dp),
            tint = if (highlighted) Color(0xFFFFC107) else LocalContentColor.current,
        )
    }
}
