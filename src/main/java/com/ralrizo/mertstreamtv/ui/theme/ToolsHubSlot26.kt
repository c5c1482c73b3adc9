/*
 * Gives a button label identical to ToolsHubSlot8: the ok string in FontWeight.Bold, typed
 * RowScope.() -> Unit so it can be passed as a button's content.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/** Button etiketi. */
internal object ToolsHubSlot26 {
    val instance: @Composable RowScope.() -> Unit = {
        Text(AppStrings.composeString(R.string.ok), fontWeight = FontWeight.Bold)
    }
}
