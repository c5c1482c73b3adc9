/*
 * Builds the lock dialog's confirm button, which grows and gains a border while focused. A
 * PrefsConfirmAction built from the PIN, error and dialog states is both the click action and the
 * Enter action of a LockDialogKeyHandler, so touch and D-pad confirm the same way. The button
 * registers confirmButtonFocus so other code can focus it. D-pad up jumps to the cancel button and
 * right jumps to the settings button.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.PrefsConfirmAction

@Composable
fun LockDialogConfirmButton(
    context: Context,
    activeUnlockPin: MutableState<String>,
    unlockError: MutableState<String>,
    showPinInputDialog: MutableState<Boolean>,
    parentKeyHandler: (KeyEvent) -> Boolean,
    confirmButtonFocus: FocusRequester,
    cancelButtonFocus: FocusRequester,
    iptvSettingsButtonFocus: FocusRequester
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Focus is read from the same interactionSource that is passed to the Button, so scale, border
    // and colour follow the button's real focus.
    val isFocused by interactionSource.collectIsFocusedAsState()
    val scale by animateFloatAsState(
        targetValue = if (isFocused) 1.08f else 1f,
        label = "confirmScale"
    )
    // Remembering the action keeps its identity across recompositions, which in turn keeps the key
    // handler below from being recreated.
    val confirmAction = remember(context, parentKeyHandler, activeUnlockPin, unlockError, showPinInputDialog) {
        PrefsConfirmAction(context, parentKeyHandler, activeUnlockPin, unlockError, showPinInputDialog, 0)
    }
    // The handler is rebuilt only when confirmAction changes, so cancel or settings requesters
    // passed later are not picked up until then.
    val lockKeyHandler = remember(confirmAction) {
        LockDialogKeyHandler(
            onConfirm = confirmAction,
            upRequester = cancelButtonFocus,
            rightRequester = iptvSettingsButtonFocus
        )
    }

    Button(
        onClick = confirmAction,
        modifier = Modifier
            .scale(scale)
            .focusRequester(confirmButtonFocus)
            .onKeyEvent(lockKeyHandler)
            .border(
                width = if (isFocused) 2.dp else 0.dp,
                color = Color.Black.copy(alpha = 0.3f),
                shape = RoundedCornerShape(8.dp)
            ),
        interactionSource = interactionSource,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (isFocused) AccentColor else AccentColor.copy(alpha = 0.7f),
            contentColor = Color.Black
        )
    ) {
        Text(text = AppStrings.string(R.string.confirm))
    }
}
