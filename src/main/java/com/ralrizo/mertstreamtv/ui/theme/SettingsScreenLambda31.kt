/*
 * Draws the settings top bar with deepGrayColor as its container background and with the
 * logo-and-title row from SettingsScreenLambda30 as its title.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable

internal object SettingsScreenLambda31 {
    @Composable
    operator fun invoke() {
        TopAppBar(
            title = { SettingsScreenLambda30() },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = deepGrayColor
            )
        )
    }
}
