/*
 * Supplies a localized play label in Color.d. Its RowScope receiver lets it be passed straight in
 * as row content, for example as a Material3 Button's content lambda.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

object CommonComponentsContent2 {
    val instance: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        Text(AppStrings.composeString(R.string.play), color = Color.Gray)
    }
}
