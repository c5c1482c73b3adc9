/*
 * Composable body of a confirm button that grows and gains a border while focused, and routes
 * D-pad keys through ConfirmKeyHandler. Focus state comes from the interaction source passed to
 * Button and drives the scale animation, the border and the colors together. The same onConfirm
 * runs for touch clicks and for center or Enter presses.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.dp

class ConfirmButtonContent(private val focusRequester: FocusRequester, private val upFocusRequester: FocusRequester, private val rightFocusRequester: FocusRequester, private val onConfirm: () -> Unit) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        // When focused, the button animates to 1.08 times its size, so 100 dp wide becomes 108 dp;
        // when unfocused it animates back to 1.0.
        val scale by animateFloatAsState(targetValue = if (isFocused) 1.08f else 1.0f, label = "confirmScale")
        // Keyed on the requesters and the callback, so a new handler is built only when one of
        // them changes and not on every recomposition.
        val keyHandler = remember(upFocusRequester, rightFocusRequester, onConfirm) { ConfirmKeyHandler(onConfirm, upFocusRequester, rightFocusRequester) }
        // When unfocused, the border collapses to 0 dp and the container color switches away from
        // plain themeColor. The interaction source must be this same one, or isFocused would never
        // become true.
        Button(onClick = onConfirm, modifier = Modifier.scale(scale).focusRequester(focusRequester).onKeyEvent(keyHandler).border(if (isFocused) 2.dp else 0.dp, if (isFocused) Color.c(0.3f, Color.Black) else Color.Transparent, RoundedCornerShape(8.dp)), colors = ButtonDefaults.buttonColors(containerColor = if (isFocused) themeColor else Color.c(0.7f, themeColor), contentColor = Color.Black), interactionSource = interactionSource, shape = RoundedCornerShape(8.dp), content = `ComposableSingletons$LivePlayerScreenKt`.`lambda-4`)
    }
}
