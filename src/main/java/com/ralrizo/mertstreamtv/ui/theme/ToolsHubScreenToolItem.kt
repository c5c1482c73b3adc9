/*
 * Holds one tool entry's display fields, locked flag and click action; data-class equality
 * compares all seven fields, including onClick.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class ToolItem(
    val title: String,
    val description: String,
    val icon: ImageVector,
    val color: Color,
    val locked: Boolean,
    val useEpgBadge: Boolean,
    val onClick: () -> Unit
)
