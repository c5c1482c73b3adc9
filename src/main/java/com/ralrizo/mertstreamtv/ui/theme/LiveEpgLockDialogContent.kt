/*
 * Renders the PIN-entry body of a lock dialog: a centred prompt above a single-line, masked
 * numeric field that grows slightly while focused. All unlock logic sits in one SubmitCodeAction,
 * built from the caller's state holders and expected PIN. The keyboard's Done action and the
 * field's key handler both route to that same instance, so either path runs the same checks. Typed
 * text flows through passwordState, which the caller owns and the action reads, so the caller must
 * keep these MutableState objects alive across recompositions.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ActionCallbacks
import unnamed.StateCallbacks
import unnamed.SubmitCodeAction

@Composable
fun LiveEpgLockDialogContent(
    context: Context,
    passwordState: androidx.compose.runtime.MutableState<String>,
    lockedState: androidx.compose.runtime.MutableState<Boolean>,
    errorState: androidx.compose.runtime.MutableState<Boolean>,
    attemptsState: androidx.compose.runtime.MutableState<Int>,
    visibilityState: androidx.compose.runtime.MutableState<Boolean>,
    onUnlock: (String) -> Unit,
    focusState: androidx.compose.runtime.MutableState<Boolean>,
    hintState: androidx.compose.runtime.MutableState<Boolean>,
    scaleState: androidx.compose.runtime.MutableState<Boolean>,
    errorTextState: androidx.compose.runtime.MutableState<String>,
    expectedPin: String,
    inputFocusRequester: FocusRequester,
    buttonFocusRequester: FocusRequester
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = AppStrings.get(R.string.lock_password_hint),
            fontSize = 13.sp,
            color = Color.White.copy(alpha = 0.7f),
            textAlign = TextAlign.Center,
            lineHeight = 18.sp
        )
        Spacer(modifier = Modifier.height(20.dp))

        // Whether the input field currently has focus; drives the scale animation and the label.
        val isFocused = remember { mutableStateOf(false) }

        // Eases between 1.0 and 1.05 instead of jumping. The value feeds Modifier.scale below, so
        // when focus goes from false to true the field animates up to 105% of its size.
        val scale by animateFloatAsState(
            targetValue = if (isFocused.value) 1.05f else 1f,
            label = "inputScale"
        )

        // Keyed on every argument handed to SubmitCodeAction, so a new action is built whenever
        // any of them is replaced by a different instance. Otherwise the same object survives
        // recomposition, and the remembered callbacks below that depend on it stay stable.
        val processUnlock = remember(context, onUnlock, expectedPin, passwordState, lockedState, errorState, attemptsState, visibilityState, focusState, hintState, scaleState, errorTextState) {
            SubmitCodeAction(context, onUnlock, expectedPin, passwordState, lockedState, errorState, attemptsState, visibilityState, focusState, hintState, scaleState, errorTextState)
        }

        OutlinedTextField(
            value = passwordState.value,
            onValueChange = remember(passwordState) { StateCallbacks(12, passwordState) },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = remember(processUnlock) {
                // Pressing Done on the soft keyboard submits through the shared unlock action.
                ActionCallbacks(15, processUnlock)
            }),
            visualTransformation = PasswordVisualTransformation(),
            singleLine = true,
            label = { LiveEpgLabel(isFocused) },
            modifier = Modifier
                .fillMaxWidth()
                .scale(scale)
                .focusRequester(inputFocusRequester)
                .onFocusChanged(remember { StateCallbacks(11, isFocused) })
                .onKeyEvent(remember(processUnlock, buttonFocusRequester) {
                    // Hardware keys get their own handler, which holds the unlock action and the
                    // button's focus requester. It is rebuilt only when one of those two changes.
                    LiveEpgKeyConfirmHandler(processUnlock, buttonFocusRequester)
                }),
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                focusedContainerColor = Color.White.copy(alpha = 0.05f),
                unfocusedContainerColor = Color.Transparent,
                cursorColor = AccentColor,
                focusedBorderColor = AccentColor,
                unfocusedBorderColor = Color.White.copy(alpha = 0.1f)
            )
        )
    }
}
