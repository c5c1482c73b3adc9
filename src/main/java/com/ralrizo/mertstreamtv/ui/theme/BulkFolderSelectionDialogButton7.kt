/*
 * Draws a Material3 button whose click handler wraps the dialog-visibility state and the path
 * state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Button in BulkFolderSelectionDialog whose click action on the two states is remembered once.
 */
internal class BulkFolderSelectionDialogButton7(val dialogVisibleState: MutableState<Boolean>, val pathState: MutableState<String>) {

    @Composable
    operator fun invoke() {
    // Because remember has no keys, the handler is built once per composition, and later state
    // objects passed to this class are not picked up.
    androidx.compose.material3.Button(onClick = remember {
        unnamed.ScreenStateAction(dialogVisibleState, pathState, 3) as () -> Unit
    }, content = CommonComponentsLambda10)
    }
}
