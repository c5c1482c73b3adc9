/*
 * Shows a text button labelled with the menu string whose click is RefreshAction(2, menuState),
 * remembered without keys so the first menuState stays captured.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings.composeString
import com.ralrizo.mertstreamtv.ui.theme.PlayerTextButton

@Composable
fun MenuButtonContent(
    menuState: MutableState<*>
) {
    PlayerTextButton(
        text = composeString(R.string.action_menu),
        onClick = remember { RefreshAction(2, menuState) }
    )
}
