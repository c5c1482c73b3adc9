/*
 * Supplies a white list icon as a reusable composable value.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The AutoMirrored variant flips horizontally in right-to-left layouts, and the null description
 * marks it decorative.
 */
internal val ComposableSingletonsLiveEpgScreenKt8: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.List,
        contentDescription = null,
        tint = Color.White
    )
}
