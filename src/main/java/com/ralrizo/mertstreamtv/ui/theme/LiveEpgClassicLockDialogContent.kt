/*
 * Lays out a line of text and a masked numeric PIN field for the lock dialog. One submit callback
 * is built from the context, title, validator, onSubmit and all the dialog's states, and the
 * keyboard Done action and the field's key handler share it, so on-screen and remote confirmation
 * take the same path. A local focus flag, kept current by onFocusChanged, drives both the field's
 * scale animation and the label's color. The field attaches pinFocusRequester, and D-pad down in
 * it moves focus to confirmFocusRequester.
 */
package com.ralrizo.mertstreamtv.ui.theme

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
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function4

import unnamed.ClickActionHandler
import unnamed.LivePlayerCallback
import unnamed.StateUpdateLambda2

internal class LiveEpgClassicLockDialogContent(
    private val appContext: android.content.Context,
    private val pinInputState: androidx.compose.runtime.MutableState<String>,
    private val confirmInputState: androidx.compose.runtime.MutableState<String>,
    private val pinErrorState: androidx.compose.runtime.MutableState<Boolean>,
    private val pinVisibleState: androidx.compose.runtime.MutableState<Boolean>,
    private val pinFocusState: androidx.compose.runtime.MutableState<Boolean>,
    private val onSubmit: Function1<Any?, Unit>,
    private val pinValidator: Function4<Any?, Any?, Any?, Any?, Any?>,
    private val title: String,
    private val hintState: androidx.compose.runtime.MutableState<String>,
    private val statusState: androidx.compose.runtime.MutableState<String>,
    private val pinFocusRequester: FocusRequester,
    private val confirmFocusRequester: FocusRequester
) {
    @Composable
    fun invoke() {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Text above the field, read through AppStrings by resource id, centered at 70% white.
            Text(
                text = AppStrings.composeString(currentComposer, 2131887099),
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                lineHeight = 18.sp
            )

            Spacer(modifier = Modifier.height(20.dp))

            // Field-local focus flag, created once for this composition; onFocusChanged writes it,
            // and both the scale animation and the placeholder label read it, so all three stay in
            // step.
            val inputFocused = remember { mutableStateOf(false) }
            // Grows the field to 1.05 while focused, so a 400 dp wide field draws at about 420 dp;
            // scaling does not change its layout size.
            val inputScale by animateFloatAsState(
                targetValue = if (inputFocused.value) 1.05f else 1f,
                label = "inputScale"
            )

            // Keyed on every value the callback captures, so any change builds a new callback;
            // otherwise the Done action and the key handler would keep calling one that holds
            // stale state objects.
            val submit = remember(
                appContext,
                onSubmit,
                pinValidator,
                title,
                pinInputState,
                confirmInputState,
                pinErrorState,
                pinVisibleState,
                pinFocusState,
                hintState,
                statusState
            ) {
                // The states are passed as MutableState objects rather than plain values, so any
                // write the callback makes to them recomposes whatever reads them.
                val callback = LivePlayerCallback(
                    appContext,
                    onSubmit,
                    pinValidator,
                    title,
                    pinInputState,
                    confirmInputState,
                    pinErrorState,
                    pinVisibleState,
                    pinFocusState,
                    hintState,
                    statusState
                )
                callback
            }

            // Shows pinInputState masked by PasswordVisualTransformation and offers a numeric
            // password keyboard whose Done key fires submit; each edit goes through the remembered
            // updater bound to pinInputState, and because the field is single-line, Enter does not
            // add a new line.
            OutlinedTextField(
                value = pinInputState.value,
                onValueChange = remember(pinInputState) { StateUpdateLambda2(3, pinInputState) },
                visualTransformation = PasswordVisualTransformation(),
                label = { LiveEpgClassicPinPlaceholder(inputFocused).invoke() },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = remember(submit) { ClickActionHandler(14, submit) }),
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White,
                    focusedContainerColor = Color.White.copy(alpha = 0.05f),
                    unfocusedContainerColor = Color.Transparent,
                    cursorColor = Primary,
                    focusedBorderColor = Primary,
                    unfocusedBorderColor = Color.White.copy(alpha = 0.1f)
                ),
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .scale(inputScale)
                    .focusRequester(pinFocusRequester)
                    .onFocusChanged(remember { StateUpdateLambda2(2, inputFocused) })
                    .onKeyEvent(
                        remember(submit) {
                            // Rebuilt with submit, so the handler always confirms through the
                            // current callback; confirmFocusRequester is not a remember key, so a
                            // new requester takes effect only when submit also changes.
                            val handle: Function1<KeyEvent, Boolean> = LiveEpgClassicPinKeyHandler(submit, confirmFocusRequester)
                            handle
                        }
                    )
            )
        }
    }
}
