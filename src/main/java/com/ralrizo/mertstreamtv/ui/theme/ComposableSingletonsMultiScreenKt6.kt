/*
 * Supplies a shared composable that shows one localized string, looked up by resource id through
 * AppStrings, with color Color.Gray.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object ComposableSingletonsMultiScreenKt6 {

    /**
     * The RowScope receiver lets this be passed directly to a slot whose content is laid out
     * inside a Row.
     */
    @JvmField
    val instance: @Composable RowScope.() -> Unit = {
        Text(
            text = AppStrings.getString(R.string.action_close_label),
            color = Color.Gray
        )
    }
}
