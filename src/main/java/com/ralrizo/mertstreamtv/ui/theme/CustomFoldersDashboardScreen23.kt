/*
 * Shows a PlayerTextButton with the same upper-cased localized label as
 * CustomFoldersDashboardScreen18, but its click runs StateAction with the constant 19 on
 * showDialog.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import java.util.Locale
import unnamed.StateAction

internal class CustomFoldersDashboardScreen23(
    private val showDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        val upper = AppStrings.composeString(R.string.action_cancel_common).uppercase(Locale.ROOT)

        // The handler is remembered without keys, so it is made once and keeps the first
        // showDialog it saw.
        PlayerTextButton(
            text = upper,
            onClick = remember { StateAction(19, showDialog) }
        )
    }
}
