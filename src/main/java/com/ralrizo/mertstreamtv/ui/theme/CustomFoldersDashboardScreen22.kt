/*
 * Shows a crimson filled button drawn with screen22ButtonContent that runs the caller's onClick
 * unchanged. Its focusRequester modifier lets other code move focus onto this button by calling
 * requestFocus on the same requester.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

internal class CustomFoldersDashboardScreen22(
    private val focusRequester: FocusRequester,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        Button(
            onClick = onClick,
            modifier = Modifier.focusRequester(focusRequester),
            colors = ButtonDefaults.buttonColors(containerColor = PremiumCrimson),
            content = screen22ButtonContent
        )
    }
}
