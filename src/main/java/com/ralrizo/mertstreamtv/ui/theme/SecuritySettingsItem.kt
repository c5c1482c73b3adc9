/*
 * Builds the PIN lock toggle row: the switch mirrors pinEnabledState, and each change goes to a
 * ScreenActionLambda holding the same enabled, input, confirm and dialog-visibility states the
 * caller owns.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Security
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ScreenActionLambda

@Composable
fun LazyItemScope.SecuritySettingsItem(
    context: Context,
    pinEnabledState: MutableState<Boolean>,
    pinInputState: MutableState<String>,
    pinConfirmState: MutableState<String>,
    pinDialogVisibleState: MutableState<Boolean>
) {
    showSettingsToggleCard(
        title = AppStrings.composeString(R.string.pin_lock_label),
        icon = Icons.Filled.Security,
        iconTint = Color.Red,
        checked = pinEnabledState.value,
        onCheckedChange = remember(context) {
             ScreenActionLambda(context, pinEnabledState, pinInputState, pinConfirmState, pinDialogVisibleState)
        }
    )
}
