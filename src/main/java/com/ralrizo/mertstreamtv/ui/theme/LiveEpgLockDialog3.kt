/*
 * Draws the focusable confirm button of the EPG lock dialog, keeping click handling, focus
 * animation and D-pad navigation in one composable object. The caller supplies the PIN, error and
 * visibility states plus three focus requesters. The button registers itself under
 * confirmFocusRequester and hands the other two requesters to LiveEpgLockDialog3KeyHandler. One
 * PrefsConfirmAction instance serves both the touch click and the Enter/DPAD_CENTER key, so both
 * paths run the same logic.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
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
import unnamed.PrefsConfirmAction

// ── İç buton helper: tıklama + focus tek yerde (Onayla butonu) ────────────────

internal class LiveEpgLockDialog3(
    val context:              Context,
    val pinState:             MutableState<String>,
    val errorState:           MutableState<Boolean>,
    val visibleState:         MutableState<Boolean>,
    val onUnlock:             Function1<*, Unit>,
    val confirmFocusRequester: FocusRequester,
    val leftFocusRequester:    FocusRequester,
    val rightFocusRequester:   FocusRequester
) {
    @Composable
    operator fun invoke() {
        // The Button shares this interaction source, so its focus events drive the scale, border
        // and color below.
        val iSrc    = remember { MutableInteractionSource() }
        val focused by iSrc.collectIsFocusedAsState()
        // Animates toward 1.08 while focused and back to 1 otherwise, so the selected button grows
        // by about 8 percent.
        val scale   by animateFloatAsState(if (focused) 1.08f else 1f, label = "confirmScale")

        // Keyed on every value it captures, so a new action is built only when one of them changes
        // and recompositions otherwise reuse the same instance.
        val onClick = remember(context, pinState, errorState, visibleState, onUnlock) {
            PrefsConfirmAction(context, onUnlock, pinState, errorState, visibleState, 1)
        }

        // Scale comes before border, so the outline grows with the button; the 0.dp width hides
        // the border whenever focus is elsewhere.
        val confirmModifier = Modifier
            .scale(scale)
            .focusRequester(confirmFocusRequester)
            .onKeyEvent(remember(onClick, leftFocusRequester, rightFocusRequester) {
                // up → sağdaki hedef, left → soldaki hedef, enter → onay
                LiveEpgLockDialog3KeyHandler(
                    onConfirm              = onClick,
                    leftFocusRequester     = leftFocusRequester,
                    rightFocusRequester    = rightFocusRequester
                )
            })
            .border(
                width = if (focused) 2.dp else 0.dp,
                color = Color.Black.copy(alpha = 0.3f),
                shape = RoundedCornerShape(8.dp)
            )

        // The container uses the theme color at full opacity when focused and at 70 percent alpha
        // otherwise.
        Button(
            onClick  = onClick,
            modifier = confirmModifier,
            shape    = RoundedCornerShape(8.dp),
            content  = epgLambda11,
            colors   = ButtonDefaults.buttonColors(
                containerColor = if (focused) getThemeColor() else getThemeColor().copy(alpha = 0.7f),
                contentColor   = Color.Black
            ),
            contentPadding = ButtonDefaults.ContentPadding,
            interactionSource = iSrc
        )
    }
}
