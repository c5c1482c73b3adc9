/*
 * Supplies a button label with the ok string in FontWeight.Bold. It sets no explicit colour, so the
 * text takes the content colour provided by its surrounding button.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/** Button etiketi. */
internal object ToolsHubSlot8 {
    val instance: @Composable RowScope.() -> Unit = {
        Text(AppStrings.composeString(R.string.ok), fontWeight = FontWeight.Bold)
    }
}
