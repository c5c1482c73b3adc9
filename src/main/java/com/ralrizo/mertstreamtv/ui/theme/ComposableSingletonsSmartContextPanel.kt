/*
 * Three reusable LazyItemScope content blocks for the smart context panel, each drawing muted
 * black text from a string resource through getString.
 */

package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

val smartContextPanelLambda1: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = AppStrings.getString(R.string.comp_smart_context_panel_string_1),
        color = Color.Black.copy(alpha = 0.6f),
        fontSize = 13.sp
    )
}

/**
 * This block uses alpha 0.5 and 12 sp, so its text is fainter and smaller than the first block's
 * alpha 0.6 and 13 sp.
 */
val smartContextPanelLambda2: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = AppStrings.getString(R.string.comp_smart_context_panel_string_2),
        color = Color.Black.copy(alpha = 0.5f),
        fontSize = 12.sp
    )
}

val smartContextPanelLambda3: @Composable LazyItemScope.() -> Unit = {
    Column {
        // A lineHeight of 17 sp at a 12 sp font size spaces wrapped lines at about 1.42 times the
        // text size.
        Text(
        text = AppStrings.getString(R.string.comp_smart_context_panel_string_3),
            color = Color.Black.copy(alpha = 0.6f),
            fontSize = 12.sp,
            lineHeight = 17.sp
        )
    }
}
