/*
 * Shows the password visibility toggle as a 20 dp icon in a Box: Visibility while passwordVisible
 * is true, VisibilityOff otherwise. It reads two shared flags, passwordVisible and focusState, so
 * writes to either recompose it. A key handler such as PasswordToggleKeyHandler can flip
 * passwordVisible.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun PasswordVisibilityIcon(
    passwordVisible: androidx.compose.runtime.MutableState<Boolean>,
    focusState: androidx.compose.runtime.MutableState<Boolean>
) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = if (passwordVisible.value) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
            contentDescription = AppStrings.composeString(R.string.content_description_toggle_password),
            modifier = Modifier.size(20.dp),
            tint = if (focusState.value || passwordVisible.value) getThemeColor() else Color.White.copy(alpha = 0.5f)
        )
    }
}
