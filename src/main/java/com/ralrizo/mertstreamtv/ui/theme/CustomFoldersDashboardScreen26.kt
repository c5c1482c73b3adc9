/*
 * Shows a text button, drawn with screen26ButtonContent, whose click runs StateAction with the
 * constant 20 on the caller's showDialog flag.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import unnamed.StateAction

internal class CustomFoldersDashboardScreen26(
    private val showDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Remembered without keys, the handler is built only once.
        TextButton(
            onClick = remember { StateAction(20, showDialog) },
            content = screen26ButtonContent
        )
    }
}
