/*
 * Draws a focus-aware confirm button for a TV remote. When focused, it grows slightly, gains a
 * thin border and shows the theme colour at full strength. A click and an Enter or centre press
 * both go to one SettingsActionHandler2 built from the context and the three string states. Remote
 * keys go to a ChoiceKeyHandler38 given that action and the up and down requesters. The button's
 * own interaction source supplies the focus flag behind all three visual changes, so the same
 * source must reach Button.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.dp

import com.ralrizo.mertstreamtv.ui.theme.getThemeColor

import unnamed.SettingsActionHandler2

private class OnCreateChoiceButton38(
    private val context: Context,
    private val focusRequester: FocusRequester,
    private val firstState: MutableState<String>,
    private val secondState: MutableState<String>,
    private val thirdState: MutableState<String>,
    private val upRequester: FocusRequester,
    private val downRequester: FocusRequester
) {
    @Composable
    operator fun invoke() {
        // Remembered so the focus stream survives recomposition. A new source on each pass would
        // reset isFocused to false.
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()

        // Animates between 1f and 1.08f rather than jumping, so a focus change grows or shrinks
        // the button smoothly.
        val scale by animateFloatAsState(
            targetValue = if (isFocused) 1.08f else 1f,
            label = "confirmScale"
        )

        // Rebuilt only when context changes. The key handler below is keyed on this value, so
        // click and key presses always share the same confirm action.
        val onConfirm = remember(context) { SettingsActionHandler2(context, firstState, secondState, thirdState, 3) }

        Button(
            onClick = onConfirm,
            modifier = Modifier
                .scale(scale)
                .focusRequester(focusRequester)
                .onKeyEvent(remember(onConfirm) { ChoiceKeyHandler38(onConfirm, upRequester, downRequester) })
                .border(
                    width = if (isFocused) 2.dp else 0.dp,
                    color = Color.Black.copy(alpha = 0.3f),
                    shape = RoundedCornerShape(8.dp)
                ),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (isFocused) getThemeColor() else getThemeColor().copy(alpha = 0.7f),
                contentColor = Color.Black
            ),
            contentPadding = ButtonDefaults.ContentPadding,
            interactionSource = interactionSource,
            content = `ComposableSingletons$MainActivityKt`.`lambda-2113643209`
        )
    }
}
