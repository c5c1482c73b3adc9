/*
 * Renders an OK text button using the platform's built-in string; its click only sets visibleState
 * to false and never sets it back to true.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

@Composable
internal fun LoginVisibleButtonContent(
    visibleState: MutableState<Boolean>
) {
    TextButton(
        onClick = { visibleState.value = false }
    ) {
        Text(stringResource(android.R.string.ok))
    }
}
