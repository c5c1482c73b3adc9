/*
 * Shows the cancel button, whose click handler is a ResetStatesAction over three string states.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ResetStatesAction

class SettingsScreen22(
    private val firstState: MutableState<String>,
    private val secondState: MutableState<String>,
    private val thirdState: MutableState<String>
) {
    @Composable
    fun Content() {
        val cancelBtn = AppStrings.localizedString(R.string.cancel_btn)
        // remember has no keys, so the action is created once and keeps the states passed on first
        // composition, even if a later instance of this class holds others.
        val onCancel = remember { 
            ResetStatesAction(firstState, secondState, thirdState, 8) 
        }
        PlayerTextButton(cancelBtn, onCancel)
    }
}
