/*
 * Shows a PlayerTextButton labeled with a localized string in upper case, whose click runs
 * StateAction with the constant 18 on the showDialog flag.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import java.util.Locale
import unnamed.StateAction

internal class CustomFoldersDashboardScreen18(
    private val showDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Locale.ROOT gives the same upper-casing on every device, whatever its language setting.
        val upper = AppStrings.composeString(R.string.action_cancel_common).uppercase(Locale.ROOT)

        PlayerTextButton(
            text = upper,
            onClick = remember { StateAction(18, showDialog) }
        )
    }
}
