/*
 * Draws the filled History icon at a small fixed size, tinted with getThemeColor(). Its null
 * content description makes it decorative for accessibility services.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Small history icon in the theme colour.
object EpgGuideHistoryIconLambda {

    @Composable
    operator fun invoke() {
        // Padding comes before size in the chain, so the icon itself is 8dp and takes 11dp in all
        // with 1.5dp on each side.
        Icon(
            Icons.Filled.History,
            null,
            modifier = Modifier.padding(1.5.dp).size(8.dp),
            tint = com.ralrizo.mertstreamtv.ui.theme.getThemeColor()
        )
    }
}
