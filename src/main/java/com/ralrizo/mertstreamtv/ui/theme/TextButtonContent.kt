/*
 * Renders one 12 sp text label inside a Row, coloured with getThemeColor when the observed list
 * has items and with Color.d when it is empty.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal class TextButtonContent(private val items: SnapshotStateList<*>) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Reading items from a SnapshotStateList during composition makes the colour recompose
        // whenever items are added or removed.
        Text(
            AppStrings.get(R.string.action_clear_all),
            color = if (!items.isEmpty()) getThemeColor() else Color.Gray,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
