/*
 * Draws the filled Add icon in the colour getThemeColor() returns, with a null contentDescription,
 * so no spoken label is given.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object SettingsScreenLambda46 {
    val instance: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = null,
            tint = getThemeColor(),
        )
    }
}
