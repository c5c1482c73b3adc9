/*
 * Draws a Material3 button that hands every click to the supplied lambda and shows a fixed label.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable

/**
 * Button in BulkFolderSelectionDialog that runs the given click action.
 */
internal class BulkFolderSelectionDialogButton9(val onClick: () -> Unit) {

    @Composable
    operator fun invoke() {
    androidx.compose.material3.Button(onClick = onClick, content = CommonComponentsLambda15)
    }
}
