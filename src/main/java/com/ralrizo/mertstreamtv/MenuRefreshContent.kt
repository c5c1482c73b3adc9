/*
 * Same menu-labelled button as MenuButtonContent but built with RefreshAction(3, menuState);
 * remember has no keys, so the action keeps the first menuState it saw.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings.composeString
import com.ralrizo.mertstreamtv.ui.theme.PlayerTextButton

@Composable
fun MenuRefreshContent(
    menuState: MutableState<*>
) {
    PlayerTextButton(
        text = composeString(R.string.action_menu),
        onClick = remember { RefreshAction(3, menuState) }
    )
}
