/*
 * Composable body of a dismiss text button that scales up when focused and sends D-pad keys
 * through DismissKeyHandler. One interaction source feeds the focus tracking, the scale animation
 * and the label's color, so all three change together. Touch clicks and center or Enter presses
 * both call onDismiss.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent

class DismissButtonContent(private val focusRequester: FocusRequester, private val upFocusRequester: FocusRequester, private val leftFocusRequester: FocusRequester, private val onDismiss: () -> Unit) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        val interactionSource = remember { MutableInteractionSource() }
        // Kept as a State rather than delegated, so the label can read it directly and recompose
        // on its own when focus changes.
        val isFocused = interactionSource.collectIsFocusedAsState()
        // Uses the same 1.08 focused scale as the confirm button, so both buttons react alike.
        val scale by animateFloatAsState(targetValue = if (isFocused.value) 1.08f else 1.0f, label = "dismissScale")
        val modifier = Modifier.scale(scale).focusRequester(focusRequester)
        // Remembered against its three inputs, so a new handler exists only when one of them
        // changes.
        val keyHandler = remember(upFocusRequester, leftFocusRequester, onDismiss) { DismissKeyHandler(onDismiss, upFocusRequester, leftFocusRequester) }
        // The interaction source passed here must be the one observed above, or isFocused would
        // never become true.
        TextButton(onClick = onDismiss, modifier = modifier.onKeyEvent(keyHandler), interactionSource = interactionSource, content = DismissButtonLabel(isFocused))
    }
}
