/*
 * Supplies a white close icon with no content description.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Draws the same content as ComposableSingletonsLivePlayerScreenKt11, yet the two are separate
 * instances and compare unequal.
 */
internal val ComposableSingletonsLivePlayerScreenKt10: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = null,
        tint = Color.White
    )
}
