/*
 * Shows an uppercased button labelled with the cancel string, whose click handler is a
 * ClearFlagAction over one string state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ClearFlagAction

class SettingsScreen26(
    private val fieldState: MutableState<String>
) {
    @Composable
    fun Content() {
        val clearBtn = AppStrings.localizedString(R.string.cancel_btn).uppercase()
        PlayerTextButton(
            text = clearBtn,
            onClick = remember { ClearFlagAction(18, fieldState) }
        )
    }
}
