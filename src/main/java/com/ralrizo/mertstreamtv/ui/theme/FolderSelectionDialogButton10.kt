/*
 * Draws the confirm button and registers it under firstRequester so other elements can focus it.
 * It also attaches the DPAD-up listener that leads focus back into the folder rows.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent

/**
 * Button at the bottom of FolderSelectionDialog; DPAD up moves focus back into the folder rows.
 */
internal class FolderSelectionDialogButton10(val onConfirm: () -> Unit, val firstRequester: FocusRequester, val requesterList: List<FocusRequester>, val lastRequester: FocusRequester) {

    @Composable
    operator fun invoke() {
    // The listener is rebuilt when requesterList changes, so it always targets the current last
    // row. A new lastRequester on its own does not rebuild it.
    val buttonNavModifier = Modifier.focusRequester(firstRequester).onKeyEvent(remember(requesterList) {
        FocusRequesterKeyListener(requesterList, lastRequester)
    })
    androidx.compose.material3.Button(onClick = onConfirm, modifier = buttonNavModifier, content = CommonComponentsContent2.instance)
    }
}
