/*
 * Renders one fixed string as a small, bold, half-transparent white section label, drawn when an
 * instance is called as a composable inside a lazy list item.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class SectionLabelContent(
    private val text: String
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Text(
            text       = text,
            color      = Color.White.copy(alpha = 0.5f),
            fontSize   = 11.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
