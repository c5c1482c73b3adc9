/*
 * Draws a button that grows slightly while focused and runs one action, built from the three PIN
 * states, both when clicked and from a key handler that also holds the second and third focus
 * requesters. The button attaches firstFocusRequester, so focus can be sent to it from elsewhere.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent

import unnamed.ResetStatesAction

internal class LiveEpgClassicLockDialogButton(
    private val pinFirstState: androidx.compose.runtime.MutableState<String>,
    private val pinSecondState: androidx.compose.runtime.MutableState<String>,
    private val pinThirdState: androidx.compose.runtime.MutableState<String>,
    private val firstFocusRequester: FocusRequester,
    private val secondFocusRequester: FocusRequester,
    private val thirdFocusRequester: FocusRequester
) {
    @Composable
    fun invoke() {
        // Shared by the Button and the focus collector below, so isFocused follows this button's
        // own focus.
        val interactionSource = remember { MutableInteractionSource() }
        val isFocusedState = interactionSource.collectIsFocusedAsState()
        val isFocused by isFocusedState
        // Animates to 1.08 while focused, so a 100 dp button draws at about 108 dp, and back to 1
        // when focus leaves.
        val scale by animateFloatAsState(targetValue = if (isFocused) 1.08f else 1f, label = "dismissScale")

        // Rebuilt only when one of the three state objects changes; the same instance goes to
        // onClick and to the key handler, so both paths run the same action.
        val dismiss = remember(pinFirstState, pinSecondState, pinThirdState) {
            ResetStatesAction(pinFirstState, pinSecondState, pinThirdState, 3)
        }
        Button(
            onClick = dismiss,
            modifier = Modifier
                .scale(scale)
                .focusRequester(firstFocusRequester)
                .onKeyEvent(remember(dismiss) {
                    val handle = DismissKeyHandler(dismiss, secondFocusRequester, thirdFocusRequester)
                    handle
                }),
            interactionSource = interactionSource,
            content = DismissButtonLabel(isFocusedState)
        )
    }
}
