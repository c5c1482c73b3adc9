/*
 * Builds the confirm-button slot for the profile dialog. It resolves the label from a resource ID
 * and passes ActionButton a remembered click handler built from the four editable state holders.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.EpgReminderOrSearchAction

internal fun ProfileEditDialogConfirmButton(
    isNewProfile: Boolean,
    onConfirm: (String, String?, String, Int) -> Unit,
    nameState: MutableState<String>,
    pinState: MutableState<String>,
    pinConfirmState: MutableState<String>,
    selectedAvatarState: MutableState<Int>
): @Composable () -> Unit = {
    val label = AppStrings.composeString(R.string.profile_save)
    val onClick = remember(isNewProfile, onConfirm) {
        EpgReminderOrSearchAction(
            isNewProfile,
            onConfirm,
            nameState,
            pinState,
            pinConfirmState,
            selectedAvatarState
        ) as () -> Unit
    }
    ActionButton(text = label, onClick = onClick)
}
