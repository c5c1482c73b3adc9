/*
 * Shows a text button whose click handler is a RecentItemAction built from the context, folder
 * name, recent item, both nullable string states and the constant 3, with screen13ButtonContent as
 * its body.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.model.RecentItem
import unnamed.RecentItemAction

internal class CustomFoldersDashboardScreen13(
    private val context: Context,
    private val folderName: String,
    private val item: RecentItem,
    private val pathState: MutableState<String?>,
    private val nameState: MutableState<String?>
) {
    @Composable
    operator fun invoke() {
        // remember keeps one handler across recompositions and builds a new one only when context,
        // folderName or item change.
        TextButton(
            onClick = remember(context, folderName, item) { RecentItemAction(context, folderName, item, pathState, nameState, 3) },
            content = screen13ButtonContent
        )
    }
}
