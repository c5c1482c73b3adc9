/*
 * Supplies a white up-arrow icon as a parameterless composable value.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Because this is a top-level val, every read returns the same lambda instance.
 */
internal val ComposableSingletonsLivePlayerScreenKt1: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.KeyboardArrowUp,
        contentDescription = null,
        tint = Color.White
    )
}
