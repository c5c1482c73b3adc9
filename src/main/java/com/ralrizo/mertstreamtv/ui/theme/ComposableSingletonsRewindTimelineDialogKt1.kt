/*
 * Supplies a shared row-scoped composable that draws a fixed label at 13 sp in AccentColor. Unlike
 * its neighbours, the text is a literal and is not looked up through AppStrings, so it stays the
 * same regardless of the string resources.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsRewindTimelineDialogKt1 {

    @JvmField
    val instance: @Composable RowScope.() -> Unit = {
        Text(
            text = "BU ZAMANDAN OYNAT",
            color = AccentColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
