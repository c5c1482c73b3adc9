/*
 * Shows an explanatory line above a single masked digit-password field whose text goes directly
 * into the one MutableState passed in.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

class SettingsScreen23(
    private val fieldState: MutableState<String>
) {
    @Composable
    fun Content() {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Dimmed to 70% white at 13sp, this text serves as the field's caption, since the
            // field itself has no label.
            Text(text = AppStrings.localizedString(R.string.enter_new_password_info), color = Color.White.copy(alpha = 0.7f), fontSize = 13.sp)
            // The change handler is remembered without keys, so one lambda instance serves every
            // recomposition and always writes to the fieldState captured the first time. Text is
            // stored unfiltered, so the NumberPassword keyboard alone steers input toward digits.
            OutlinedTextField(
                value = fieldState.value, onValueChange = remember { { v: String -> fieldState.value = v } }, modifier = textFieldModifier().fillMaxWidth(), visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword), singleLine = true, shape = RoundedCornerShape(8.dp), colors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White, unfocusedTextColor = Color.White, focusedBorderColor = AccentColor)
            )
        }
    }
}
