/*
 * Draws the filled Remove icon tinted with getThemeColor(); its contentDescription is null, so
 * accessibility services announce no label.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object SettingsScreenLambda44 {
    val instance: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Remove,
            contentDescription = null,
            tint = getThemeColor(),
        )
    }
}
