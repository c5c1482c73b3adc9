/*
 * Renders exactly what ToolsHubSlot6 does, a save label in Color.Gray for a RowScope button slot.
 * Editing one leaves the other unchanged.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/** TextButton etiketi. */
internal object ToolsHubSlot9 {
    val instance: @Composable RowScope.() -> Unit = {
        Text(AppStrings.composeString(R.string.save), color = Color.Gray)
    }
}
