/*
 * Shows a crimson filled button, drawn with screen17ButtonContent, whose click handler is a
 * RecentItemFolderAction built from the context, folder name, recent item and three caller-owned
 * states: the nullable path and name strings and a visibility flag.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.model.RecentItem
import unnamed.RecentItemFolderAction

internal class CustomFoldersDashboardScreen17(
    private val context: Context,
    private val folderName: String,
    private val item: RecentItem,
    private val pathState: MutableState<String?>,
    private val nameState: MutableState<String?>,
    private val visibleState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // The handler is remembered and rebuilt only when context, folderName or item change;
        // otherwise every recomposition reuses the first instance and the states it captured.
        Button(
            onClick = remember(context, folderName, item) {
                RecentItemFolderAction(context, folderName, item, pathState, nameState, visibleState)
            },
            colors = ButtonDefaults.buttonColors(
                containerColor = PremiumCrimson
            ),
            content = screen17ButtonContent
        )
    }
}
