/*
 * Renders a cancel button that only sets dialogState to null, leaving stored preferences
 * untouched. Its label comes from accountManagementLambda7.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class AccountManagementScreenLambda3(
    private val dialogState: MutableState<UserAgentPresets.Preset?>
) {
    @Composable
    fun content() {
        Button(
            onClick = { dialogState.value = null },
            content = accountManagementLambda7
        )
    }
}
