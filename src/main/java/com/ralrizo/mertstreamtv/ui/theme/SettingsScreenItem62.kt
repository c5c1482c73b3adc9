/*
 * Draws a horizontal divider as a lazy-list item, using the color that Color.DarkGray returns for 0.06f
 * and Color.White.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun LazyItemScope.SettingsScreenItem62() {
    HorizontalDivider(color = Color.White.copy(alpha = 0.06f))
}
