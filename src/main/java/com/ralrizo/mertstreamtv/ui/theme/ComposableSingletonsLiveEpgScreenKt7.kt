/*
 * Supplies a white down-arrow icon as a reusable composable value.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The null contentDescription marks the icon as decorative, so screen readers announce nothing for
 * it.
 */
internal val ComposableSingletonsLiveEpgScreenKt7: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.KeyboardArrowDown,
        contentDescription = null,
        tint = Color.White
    )
}
