/*
 * The PIN field's label and key handler of the live EPG lock dialog (LiveEpgLockDialogContent).
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/** The field's label: the PIN prompt, in the accent colour while the field has focus. */
@Composable
fun LiveEpgLabel(isFocused: MutableState<Boolean>) {
    Text(
        text = AppStrings.composeString(R.string.mobile_kids_mode_enter_pin_short),
        color = if (isFocused.value) AccentColor else Color.White.copy(alpha = 0.5f)
    )
}

/** OK or Enter on the field submits the PIN; Down moves to the dialog's button. */
internal class LiveEpgKeyConfirmHandler(
    private val onSubmit: () -> Unit,
    private val buttonFocusRequester: FocusRequester,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) return false
        return when (event.nativeKeyEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                onSubmit(); true
            }
            android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                runCatching { buttonFocusRequester.requestFocus() }; true
            }
            else -> false
        }
    }
}
