/*
 * Draws the dismiss text button of the EPG lock dialog with the same structure as
 * LiveEpgLockDialog3. A shared interaction source drives a focus scale, and a remembered
 * ResetStatesAction serves as both the click handler and the Enter action.
 * LiveEpgLockDialog4KeyHandler routes UP and LEFT to the supplied requesters. The button has no
 * border or color change of its own; its focus look lives in LiveEpgLockDialog4Content.
 */
package com.ralrizo.mertstreamtv.ui.theme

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
import unnamed.ResetStatesAction

// ── İç buton helper: tıklama + focus tek yerde ────────────────────────────────
//
// LiveEpgLockDialog3 ile aynı yapı; kapatma butonu için.

internal class LiveEpgLockDialog4(
    val pinState:         MutableState<String>,
    val errorState:       MutableState<Boolean>,
    val visibleState:     MutableState<Boolean>,
    val confirmFocusRequester: FocusRequester,
    val upFocusRequester:   FocusRequester,
    val leftFocusRequester: FocusRequester
) {
    @Composable operator fun invoke() {
        val iSrc         = remember { MutableInteractionSource() }
        // Kept as a State object rather than a delegated Boolean, so it can be passed into the
        // button content and read there.
        val focusedState = iSrc.collectIsFocusedAsState()
        val scale   by animateFloatAsState(if (focusedState.value) 1.08f else 1f, label = "dismissScale")

        // Keyed on the three states it receives, so the action is rebuilt only when one of them is
        // replaced.
        val onClick = remember(pinState, errorState, visibleState) {
            ResetStatesAction(pinState, errorState, visibleState, 6)
        }

        val dismissModifier = Modifier
            .scale(scale)
            .focusRequester(confirmFocusRequester)
            .onKeyEvent(remember(onClick, upFocusRequester, leftFocusRequester) {
                //   • up    → upFocusRequester
                //   • left  → leftFocusRequester
                //   • enter → onClick
                LiveEpgLockDialog4KeyHandler(
                    onConfirm          = onClick,
                    upFocusRequester   = upFocusRequester,
                    leftFocusRequester = leftFocusRequester
                )
            })

        TextButton(
            onClick  = onClick,
            modifier = dismissModifier,
            interactionSource = iSrc,
            content  = { LiveEpgLockDialog4Content(focusedState) }
        )
    }
}
