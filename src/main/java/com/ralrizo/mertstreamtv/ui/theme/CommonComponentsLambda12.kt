/*
 * Text slot content that needs a RowScope receiver, showing the dialog action string in Color.d
 * with font size and weight left to the Text defaults.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal val CommonComponentsLambda12: @Composable RowScope.() -> Unit = {
    Text(
        text = AppStrings.getString(R.string.dialog_action),
        color = Color.Gray,
    )
}
