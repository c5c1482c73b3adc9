/*
 * Composable button labelled with the uppercased clear string whose click runs a ClearAction bound
 * to the given nullable String state.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.ralrizo.mertstreamtv.ui.theme.PlayerTextButton

import unnamed.ClearAction

class ClearButton(private val state: MutableState<String?>) {
    @Composable
    operator fun invoke() {
        val clearLabel = AppStrings.composeString(R.string.clear).uppercase()
        // remember has no keys, so the ClearAction keeps the first state object it was given for
        // as long as this composition slot lives.
        val clearOnClick = remember {
            // 10 selects the action variant
            ClearAction(10, state) as () -> Unit
        }
        PlayerTextButton(
            text = clearLabel,
            onClick = clearOnClick
        )
    }
}
