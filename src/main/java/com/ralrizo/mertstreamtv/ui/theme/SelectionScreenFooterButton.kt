/*
 * Renders a Material 3 button labelled with the platform OK string, whose click handler is a
 * ProfileScreenCallback made from 24 and the shared state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import unnamed.ProfileScreenCallback

internal class SelectionScreenFooterButton(
    private val state: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The handler is created once per composition entry and reused on every recomposition,
        // since remember is called without keys.
        Button(
            onClick = remember { ProfileScreenCallback(24, state) },
            content = { Text(stringResource(android.R.string.ok)) }
        )
    }
}
