/*
 * PIN prompt of the parental lock. The field holds the typed digits (shown masked); confirm hands
 * them to onSubmit, cancel or back calls onClose. The three requesters belong to the field, the
 * confirm button and the cancel button; the field takes focus shortly after the dialog opens.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun LockPasswordDialog(
    title: String,
    pin: String,
    onPinChange: (String) -> Unit,
    fieldFocus: FocusRequester,
    confirmFocus: FocusRequester,
    cancelFocus: FocusRequester,
    onClose: () -> Unit,
    onSubmit: (String) -> Unit
) {
    LaunchedEffect(Unit) { LockPasswordFocusEffect(fieldFocus)(this) }
    AlertDialog(
        onDismissRequest = onClose,
        icon = { Icon(Icons.Filled.Lock, contentDescription = null, tint = ThemeColor) },
        title = { Text(text = title) },
        text = {
            OutlinedTextField(
                value = pin,
                onValueChange = { value -> onPinChange(value.filter { it.isDigit() }) },
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { onSubmit(pin) }),
                colors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White, unfocusedTextColor = Color.White),
                modifier = Modifier.focusRequester(fieldFocus)
            )
        },
        confirmButton = {
            TextButton(onClick = { onSubmit(pin) }, modifier = Modifier.focusRequester(confirmFocus)) {
                Text(text = AppStrings.composeString(R.string.confirm))
            }
        },
        dismissButton = {
            TextButton(onClick = onClose, modifier = Modifier.focusRequester(cancelFocus)) {
                Text(text = AppStrings.composeString(R.string.cancel))
            }
        },
        shape = RoundedCornerShape(16.dp),
        containerColor = DeepGray,
        titleContentColor = Color.White
    )
}
