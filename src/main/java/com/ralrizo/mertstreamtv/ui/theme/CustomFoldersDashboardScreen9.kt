/*
 * Composes a button that commits a folder rename typed into nameState. The typed name is trimmed
 * and is accepted only when it is non-empty and differs from folderName. Otherwise the press just
 * clears the selection.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class CustomFoldersDashboardScreen9(
    private val context: Context,
    private val nameState: MutableState<String>,
    private val folderName: String,
    private val countState: MutableIntState,
    private val selectionState: MutableState<String?>,
    private val content: @Composable RowScope.() -> Unit
) {

    @Composable
    operator fun invoke() {
        androidx.compose.material3.Button(
                onClick = {
                    val trimmed = nameState.value.trim()
                    if (trimmed.isNotEmpty() && trimmed != folderName) {
                        com.ralrizo.mertstreamtv.utils.CustomFoldersManager.renameFolder(context, folderName, trimmed)
                        nameState.value = ""
                        selectionState.value = null
                        // Incrementing countState changes a value that observers read, so they
                        // recompose after the rename. For example, 3 becomes 4.
                        countState.intValue++
                        android.widget.Toast.makeText(context, "Klasör yeniden adlandırıldı", android.widget.Toast.LENGTH_SHORT).show()
                    } else {
                        // Blank or unchanged input, such as "  Movies " for a folder named Movies,
                        // only closes the selection and never calls renameFolder.
                        selectionState.value = null
                    }
                },
                content = content
            )
    }

}
