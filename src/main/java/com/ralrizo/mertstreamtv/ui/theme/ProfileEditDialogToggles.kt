/*
 * Builds the parental-lock section of the dialog. A ToggleRow shows the lock title and hint, and
 * its checked state is read from hasNameError. The toggle handler is built by ParentLockToggle
 * from the context and all three state holders. Up to two red error lines follow, driven by
 * showPinError and pinValidState.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ParentLockToggle

internal fun ProfileEditDialogToggles(
    context: Context,
    hasNameError: MutableState<Boolean>,
    showPinError: MutableState<Boolean>,
    pinValidState: MutableState<Boolean>
): @Composable LazyItemScope.() -> Unit = {
    val title = AppStrings.composeString(R.string.profile_parental_lock)
    val hint = AppStrings.composeString(R.string.profile_parental_hint)
    val checked = hasNameError.value
    val onCheckedChange = remember(context) {
        // The handler is rebuilt only when context changes. Its trailing 0 argument is passed as
        // is.
        ParentLockToggle(context, showPinError, pinValidState, hasNameError, 0) as (Boolean) -> Unit
    }
    val validError = pinValidState
    ToggleRow(
        title = title,
        subtitle = hint,
        checked = checked,
        onToggle = onCheckedChange
    )
    if (showPinError.value) {
        // Shown while showPinError is true. It is checked independently of the confirm error
        // below, so both messages can appear together.
        Text(
            text = AppStrings.composeString(R.string.profile_pin_invalid_digits),
            modifier = Modifier.padding(top = 4.dp),
            color = Color(0xFFFF6B6B),
            fontSize = 12.sp
        )
    }
    if (validError.value) {
        // Shown while pinValidState is true, so a true value here means a PIN confirmation error,
        // not a valid PIN.
        Text(
            text = AppStrings.composeString(R.string.profile_pin_confirm_error),
            modifier = Modifier.padding(top = 4.dp),
            color = Color(0xFFFF6B6B),
            fontSize = 12.sp
        )
    }
}
