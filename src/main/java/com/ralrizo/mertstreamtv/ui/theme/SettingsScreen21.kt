/*
 * Shows the set-password button, whose click handler is a PinDialogAction built from the context
 * and four string states.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.PinDialogAction

class SettingsScreen21(
    private val context: Context,
    private val firstState: MutableState<String>,
    private val secondState: MutableState<String>,
    private val thirdState: MutableState<String>,
    private val fourthState: MutableState<String>
) {
    @Composable
    fun Content() {
        val setBtn = AppStrings.localizedString(R.string.set_password)
        // Keyed only on context, so the same action is reused across recompositions and rebuilt
        // only when the context changes. The four states and the 1 are fixed when it is built.
        val onSet = remember(context) { 
            PinDialogAction(context, firstState, secondState, thirdState, fourthState, 1) 
        }
        PlayerTextButton(setBtn, onSet)
    }
}
