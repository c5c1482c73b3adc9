/*
 * Builds the dialog's cancel slot: an ActionButton with the cancel label that calls onDismiss
 * directly.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal fun ProfileEditDialogCancelButton(
    onDismiss: () -> Unit
): @Composable () -> Unit = {
    ActionButton(
        text = AppStrings.composeString(R.string.action_cancel),
        onClick = onDismiss
    )
}
