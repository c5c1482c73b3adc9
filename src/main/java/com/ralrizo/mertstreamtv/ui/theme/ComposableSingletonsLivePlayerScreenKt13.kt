/*
 * Supplies gray text for a Row content slot, taken from AppStrings.composeString with a fixed id.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/**
 * The RowScope receiver means this can only be invoked inside a Row.
 */
internal val ComposableSingletonsLivePlayerScreenKt13: @Composable RowScope.() -> Unit = {
    Text(
        text = AppStrings.composeString(R.string.action_cancel_common),
        color = Color.Gray
    )
}
