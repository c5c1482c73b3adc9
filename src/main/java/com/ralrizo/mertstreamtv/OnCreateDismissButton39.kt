/*
 * Draws a text-style dismiss button that scales to 1.08 when focused. Clicks and Enter or centre
 * presses both run one DismissActionHandler built over the three string states. ButtonKeyHandler39
 * receives the up requester, and its left slot receives this class's downRequester.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent

private class OnCreateDismissButton39(
    private val firstState: MutableState<String>,
    private val secondState: MutableState<String>,
    private val thirdState: MutableState<String>,
    private val focusRequester: FocusRequester,
    private val upRequester: FocusRequester,
    private val downRequester: FocusRequester
) {
    @Composable
    operator fun invoke() {
        val interactionSource = remember { MutableInteractionSource() }
        // Kept as a State object rather than delegated, because it is handed whole to
        // ButtonLabelContent39, which reads it and colours the label by focus.
        val focusState = interactionSource.collectIsFocusedAsState()
        val scale by animateFloatAsState(if (focusState.value) 1.08f else 1f, label = "dismissScale")

        // Remembered without keys, so this handler and the key handler below are created once and
        // keep the state objects from the first composition.
        val onDismiss = remember { DismissActionHandler(firstState, secondState, thirdState, 1) }

        TextButton(
            onClick = onDismiss,
            modifier = Modifier
                .scale(scale)
                .focusRequester(focusRequester)
                .onKeyEvent(remember { ButtonKeyHandler39(onDismiss, upRequester, downRequester) }),
            interactionSource = interactionSource,
            content = { ButtonLabelContent39(focusState)(this) }
        )
    }
}
