/*
 * Shows a text button, drawn with screen14ButtonContent, whose click runs StateAction with the
 * constant 17 on the caller's showDialog flag.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import unnamed.StateAction

internal class CustomFoldersDashboardScreen14(
    private val showDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Without keys, remember builds the handler once and keeps the first showDialog it
        // captured.
        TextButton(
            onClick = remember { StateAction(17, showDialog) },
            content = screen14ButtonContent
        )
    }
}
