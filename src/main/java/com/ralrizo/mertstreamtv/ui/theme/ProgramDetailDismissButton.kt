/*
 * Close button for the program detail dialog; it passes the localized close label and onDismiss to
 * EpgDialogCloseButton.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
internal fun ProgramDetailDismissButton(
    onDismiss: () -> Unit,
) {
    EpgDialogCloseButton(
        title = AppStrings.composeString(R.string.action_close),
        onClick = onDismiss
    )
}
