/*
 * Draws a Material button with a fixed text label that runs the click callback and attaches the
 * given focus requester, so other code can move focus onto it.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester

@Composable
internal fun FocusableButton(onClick: () -> Unit, focusRequester: androidx.compose.ui.focus.FocusRequester) {
        androidx.compose.material3.Button(
            onClick = onClick,
            modifier = Modifier.focusRequester(focusRequester)
        ) { androidx.compose.material3.Text("Focusable button") }
}
