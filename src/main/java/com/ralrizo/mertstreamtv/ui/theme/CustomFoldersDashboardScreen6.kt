/*
 * Composes a Material 3 Button that resets two shared Compose states when pressed: the folder
 * selection becomes null and the search text becomes empty, so every composable reading either
 * state recomposes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class CustomFoldersDashboardScreen6(
    private val folderState: MutableState<String?>,
    private val searchState: MutableState<String>,
    private val content: @Composable RowScope.() -> Unit
) {

    @Composable
    operator fun invoke() {
        androidx.compose.material3.Button(
                    onClick = { folderState.value = null; searchState.value = "" },
                    content = content
                )
    }

}
