/*
 * Two fixed content blocks for the tools hub, with text resolved through AppStrings.composeString
 * from string resource ids. The first is a medium-weight label for a RowScope slot. The second is
 * a row that pairs a lock icon with bold text, both tinted goldColor.
 */
@file:JvmName("ComposableSingletons\$ToolsHubScreenKt")

package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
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

/**
 * The RowScope receiver means this block can only be invoked inside Row-scoped content.
 */
val toolsHubScreenLambda1: @Composable RowScope.() -> Unit = {
    Text(
        text = AppStrings.composeString(R.string.comp_tools_hub_screen_),
        fontWeight = FontWeight.Medium
    )
}

/**
 * spacedBy(8.dp) puts 8 dp between the icon and the text, and CenterVertically lines up their
 * centres.
 */
val toolsHubScreenLambda10: @Composable () -> Unit = {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription leaves the icon undescribed to accessibility services, so the
        // text beside it alone describes the row.
        Icon(imageVector = Icons.Filled.Lock, contentDescription = null, tint = goldColor)
        Text(text = AppStrings.composeString(R.string.comp_tools_hub_screen_2), color = goldColor, fontWeight = FontWeight.Bold)
    }
}
