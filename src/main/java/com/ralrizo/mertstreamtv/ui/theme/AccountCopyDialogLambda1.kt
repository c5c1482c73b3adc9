/*
 * Wraps the given click callback in a Compose Button whose content comes from
 * accountManagementLambda10.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable

internal class AccountCopyDialogLambda1(
    private val onClick: () -> Unit
) {
    @Composable
    fun invoke() {
        Button(onClick = onClick, content = accountManagementLambda10)
    }
}
