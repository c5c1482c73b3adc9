/*
 * Submits the PIN typed into the live EPG lock dialog (LiveEpgLockDialogContent): the expected PIN
 * unlocks (the error clears, the dialog closes, onUnlock gets the PIN); any other entry counts an
 * attempt, shows the incorrect-PIN error and clears the field for the next try.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

class SubmitCodeAction(
    private val context: Context,
    private val onUnlock: (String) -> Unit,
    private val expectedPin: String,
    private val passwordState: MutableState<String>,
    private val lockedState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
    private val attemptsState: MutableState<Int>,
    private val visibilityState: MutableState<Boolean>,
    private val focusState: MutableState<Boolean>,
    private val hintState: MutableState<Boolean>,
    private val scaleState: MutableState<Boolean>,
    private val errorTextState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        val pin = passwordState.value
        if (pin == expectedPin) {
            errorState.value = false
            errorTextState.value = ""
            attemptsState.value = 0
            lockedState.value = false
            visibilityState.value = false
            passwordState.value = ""
            onUnlock(pin)
        } else {
            attemptsState.value = attemptsState.value + 1
            errorState.value = true
            errorTextState.value = AppStrings.getLocalizedString(context, R.string.incorrect_pin)
            passwordState.value = ""
        }
    }
}
