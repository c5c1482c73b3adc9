/*
 * Renders a Material 3 button labelled with the platform OK string, whose click handler is a
 * ProfileScreenCallback made from 23 and the shared state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import unnamed.ProfileScreenCallback

internal class SelectionScreenButton(
    private val state: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // remember has no keys, so the handler keeps the first state instance even if a different
        // one is passed later.
        Button(
            onClick = remember { ProfileScreenCallback(23, state) },
            content = { Text(stringResource(android.R.string.ok)) }
        )
    }
}
