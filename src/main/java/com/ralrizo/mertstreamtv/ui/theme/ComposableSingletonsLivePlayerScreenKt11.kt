/*
 * Supplies a second white close icon, separate from ComposableSingletonsLivePlayerScreenKt10.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Without a size modifier, the Material3 Icon uses its default 24dp size.
 */
internal val ComposableSingletonsLivePlayerScreenKt11: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = null,
        tint = Color.White
    )
}
