/*
 * Draws a translucent white button for the speed-test dialog that calls the supplied onClick, and
 * shows nothing at all while the shared isTesting flag is true. Focus is tracked through the
 * interaction source given to focusable. Its focused state is copied into isFocused on each
 * recomposition, and that value sets the border width, so the outline appears only while the
 * button holds focus.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class SpeedTestDialogButtonLambda(
    private val onClick: () -> Unit,
    private val isTesting: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // While a test runs nothing is emitted, so the remembered focus requester, flag and
        // interaction source leave composition and are created anew when the button returns.
        if (!isTesting.value) {
            val focusRequester = remember { FocusRequester() }
            val isFocused = remember { mutableStateOf(false) }
            val interactionSource = remember { MutableInteractionSource() }
            // collectIsFocusedAsState listens to focus interactions from the same source passed to
            // focusable, so a change of focus triggers recomposition and a new border width.
            isFocused.value = interactionSource.collectIsFocusedAsState().value
            Button(
                onClick = onClick, modifier = Modifier
                    .focusRequester(focusRequester = focusRequester)
                    .focusable(
                        interactionSource = interactionSource,
                    )
                    // The border is only visible while the button has focus.
                    .border(
                        width = if (isFocused.value) 2.dp else 0.dp,
                        color = Color.White,
                        shape = RoundedCornerShape(8.dp),
                    ),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White.copy(alpha = 0.1f),
                    contentColor = Color.White,
                ),
                content = {},
            )
        }
    }
}
