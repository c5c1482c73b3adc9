/*
 * The body of the folder picker's list (FolderListContent): a card that starts a new folder, then
 * one FolderListItem per stored folder, each copying the selected items into its folder. Without
 * premium (selectedState false) the new-folder card opens the paywall instead.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.CustomFolder
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.RecentItem

class FolderListScopeContent(
    private val selectedState: State<Boolean>,
    private val showFolderSelectorState: MutableState<Boolean>,
    private val showPaywallState: MutableState<Boolean>,
    private val foldersState: MutableState<List<CustomFolder>>,
    private val context: Context,
    private val selectedItems: ArrayList<RecentItem>,
    private val onItemCopied: () -> Unit,
    private val onDismiss: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            Surface(
                onClick = { if (selectedState.value) showFolderSelectorState.value = true else showPaywallState.value = true },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                color = themeColor.copy(alpha = 0.1f),
                border = BorderStroke(1.dp, themeColor.copy(alpha = 0.4f))
            ) {
                Text(AppStrings.composeString(R.string.new_folder_plus), Modifier.padding(12.dp), color = Color.White, fontWeight = FontWeight.Bold)
            }
        }
        // The list is read when the body runs, so a folder made meanwhile shows on the next pass.
        val folders = foldersState.value
        scope.items(folders.size) { index ->
            FolderListItem(index, folders, selectedState, context, selectedItems, onItemCopied, onDismiss, showPaywallState)
        }
    }
}
