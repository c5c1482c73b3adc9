/*
 * Supplies a localized stop label in Color.d as RowScope content. No size or weight is set, so the
 * text inherits the surrounding text style.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

object CommonComponentsContent20 {
    val instance: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        Text(AppStrings.composeString(R.string.stop), color = Color.Gray)
    }
}
