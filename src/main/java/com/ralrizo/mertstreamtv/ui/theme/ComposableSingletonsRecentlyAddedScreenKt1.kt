/*
 * Supplies a shared composable that draws a one-line label: a filled icon followed by a localized
 * string. A Row places them left to right and packs them at the start. Because the block captures
 * nothing, it can be held as a single instance.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NewReleases
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object ComposableSingletonsRecentlyAddedScreenKt1 {

    /**
     * Arrangement.Start keeps the icon and text packed at the leading edge, so extra width is left
     * after them.
     */
    @JvmField
    val instance: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The null contentDescription means accessibility services skip the icon, which leaves
            // the text beside it to carry the meaning. The tint is a fixed literal, so it does not
            // follow the theme colors.
            Icon(
                imageVector = Icons.Filled.NewReleases,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color(0xFFFFC107)
            )
            // Puts an 8 dp horizontal gap between the icon and the text.
            Spacer(modifier = Modifier.width(8.dp))
            // At 16 sp with FontWeight.Black, this text is larger than the 12 sp labels elsewhere.
            Text(
                text = AppStrings.getString(R.string.recently_added_title),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Black
            )
        }
    }
}
