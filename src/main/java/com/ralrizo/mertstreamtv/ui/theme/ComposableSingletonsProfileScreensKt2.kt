/*
 * Supplies a shared composable for use as a lazy-list item, showing one localized string at 12 sp
 * in a dimmed color with FontWeight.Bold.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object ComposableSingletonsProfileScreensKt2 {

    /**
     * copy keeps the red, green and blue channels of Color.White but sets alpha to 0.6, so the text
     * draws at 60 percent opacity over whatever lies behind it.
     */
    @JvmField
    val instance: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = AppStrings.getString(R.string.profile_list_caption),
            color = Color.White.copy(alpha = 0.6f),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
