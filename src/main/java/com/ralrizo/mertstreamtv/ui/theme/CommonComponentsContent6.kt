/*
 * Supplies a localized play label in Color.d. The RowScope receiver means callers must invoke it
 * inside a row slot, such as a Button's content.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

object CommonComponentsContent6 {
    val instance: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        Text(AppStrings.composeString(R.string.play), color = Color.Gray)
    }
}
