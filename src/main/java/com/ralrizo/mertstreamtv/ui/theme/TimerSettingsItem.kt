/*
 * Builds the settings row for the auto-lock timer: a choice card whose subtitle shows the current
 * minutes from timerState, and whose click hands all four caller-owned states to PinDialogAction
 * with the argument 2.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Timer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.PinDialogAction

@Composable
fun LazyItemScope.TimerSettingsItem(
    context: Context,
    timerState: MutableState<Int>,
    pinInputState: MutableState<String>,
    pinConfirmState: MutableState<String>,
    pinDialogVisibleState: MutableState<Boolean>
) {
    SettingsChoiceCard(
        title = AppStrings.composeString(R.string.pin_auto_lock_label),
        icon = Icons.Filled.Timer,
        iconTint = Color.Yellow,
        subtitle = AppStrings.composeStringWithArgs(R.string.format_minutes, arrayOf(timerState.value)),
        onClick = remember(context) { PinDialogAction(context, timerState, pinInputState, pinConfirmState, pinDialogVisibleState, 2) }
    )
}
