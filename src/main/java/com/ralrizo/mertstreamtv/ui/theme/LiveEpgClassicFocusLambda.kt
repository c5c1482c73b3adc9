/*
 * Builds a composable lambda that draws a Button bound to focusRequesters[index], with its key
 * events routed through LiveEpgClassicFocusKeyHandler.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent

internal fun LiveEpgClassicFocusLambda(
    onClick: () -> Unit,
    focusRequesters: List<FocusRequester>,
    index: Int
): @Composable () -> Unit = {
    Button(
        onClick = onClick,
        modifier = Modifier
            .focusRequester(focusRequesters[index])
            .onKeyEvent(
                remember(onClick, focusRequesters, index) {
                    // Because remember is keyed on all three inputs, one handler survives
                    // recompositions, and a new one is made only when onClick, the list or index
                    // changes.
                    LiveEpgClassicFocusKeyHandler(onClick, focusRequesters, index)
                }
            ),
        content = classicTextButtonLabel
    )
}
