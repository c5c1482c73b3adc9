/*
 * Supplies the white close icon behind the EPG object's epgLambda-9 field.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * With a null contentDescription, the icon itself announces nothing to screen readers.
 */
internal val ComposableSingletonsLiveEpgScreenKt9: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = null,
        tint = Color.White
    )
}
