/*
 * Shows a text button labelled with the clear string, upper-cased with Locale.ROOT so the result
 * does not vary with device language; its ClearAction is remembered once over stateHolder.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.ui.theme.PlayerTextButton
import java.util.Locale
import unnamed.ClearAction

@Composable
fun ClearButtonContent(
    stateHolder: MutableState<*>
) {
    PlayerTextButton(
        text = AppStrings.composeString(R.string.action_clear).uppercase(Locale.ROOT),
        onClick = remember { ClearAction(11, stateHolder) as () -> Unit }
    )
}
