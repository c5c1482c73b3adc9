/*
 * Supplies gray text for a Row content slot, taken from AppStrings.composeString with a fixed id.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings

/**
 * The RowScope receiver means this can only be invoked inside a Row.
 */
internal val ComposableSingletonsLivePlayerScreenKt13: @Composable RowScope.() -> Unit = {
    Text(
        text = AppStrings.composeString(2131886267),
        color = Color.Gray
    )
}
