/*
 * Provides a button label showing the save string in Color.Gray. Its RowScope receiver matches the
 * content slot type of Material 3 Button and TextButton.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/** TextButton etiketi. */
internal object ToolsHubSlot6 {
    val instance: @Composable RowScope.() -> Unit = {
        Text(AppStrings.composeString(R.string.save), color = Color.Gray)
    }
}
