/*
 * Renders the password-change form as a vertically scrolling column of masked, digit-keyboard
 * fields, each writing its text straight into one of the caller's three MutableState holders.
 * Whether a password is already saved decides the layout: with one, a current-password field comes
 * first; without one, only the new and confirm fields appear. The single FocusRequester is
 * attached to whichever field is on top, so the caller can move focus there once the form is
 * composed.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R

/**
 * Keeps no state of its own: the three MutableState holders belong to the caller, and Content only
 * reads and writes their values.
 */
class SettingsScreen19(
    private val context: Context,
    private val focusRequester: FocusRequester,
    private val firstFieldState: MutableState<String>,
    private val secondFieldState: MutableState<String>,
    private val thirdFieldState: MutableState<String>
) {
    @Composable
    fun Content() {
        // The scroll position is remembered so it survives recomposition as the fields change.
        val scrollState = rememberScrollState()
        Column(modifier = Modifier.verticalScroll(scrollState), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // hasExisting is true only when the stored value has at least one character. It is
            // read again on every recomposition, including each keystroke, because typing changes
            // states this scope reads.
            val hasExisting = PrefsHelper.getParentPassword(context).isNotEmpty()
            // The first field only exists when a password is already saved; it then takes the initial focus
            if (hasExisting) {
                OutlinedTextField(value = firstFieldState.value, onValueChange = { firstFieldState.value = it }, modifier = textFieldModifier().fillMaxWidth().focusRequester(focusRequester), label = { Text(AppStrings.localizedString(R.string.current_password)) }, visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword), singleLine = true, shape = RoundedCornerShape(8.dp), colors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White, unfocusedTextColor = Color.White, focusedBorderColor = AccentColor))
            }
            // This field takes the FocusRequester only when the current-password field is absent,
            // so exactly one field carries it in either layout. Compose throws if requestFocus is
            // called on a requester attached to no node.
            OutlinedTextField(
                value = secondFieldState.value, onValueChange = { secondFieldState.value = it }, modifier = textFieldModifier().fillMaxWidth().let { if (!hasExisting) it.focusRequester(focusRequester) else it }, label = { Text(AppStrings.localizedString(R.string.new_password)) }, visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword), singleLine = true, shape = RoundedCornerShape(8.dp), colors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White, unfocusedTextColor = Color.White, focusedBorderColor = AccentColor)
            )
            // The confirm field never takes focus directly. Like the others, it stores any text
            // unfiltered in onValueChange, so the NumberPassword keyboard is the only push toward
            // digits.
            OutlinedTextField(value = thirdFieldState.value, onValueChange = { thirdFieldState.value = it }, modifier = textFieldModifier().fillMaxWidth(), label = { Text(AppStrings.localizedString(R.string.confirm_password)) }, visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword), singleLine = true, shape = RoundedCornerShape(8.dp), colors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White, unfocusedTextColor = Color.White, focusedBorderColor = AccentColor))
        }
    }
}
