/*
 * Supplies a localized cancel label tinted by getThemeColor(). Because the lambda has a RowScope
 * receiver, it can only be invoked inside a row-based slot, such as a Material3 Button's content.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

object CommonComponentsContent19 {
    val instance: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        Text(
            AppStrings.composeString(R.string.cancel),
            color = getThemeColor(),
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
        )
    }
}
