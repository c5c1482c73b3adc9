/*
 * Lays out the folder picker as a LazyColumn capped at 300dp tall with 8dp gaps, whose items come
 * from FolderListScopeContent built over the folders, selection, paywall and selector states.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import android.content.Context
import com.ralrizo.mertstreamtv.CustomFolder
import com.ralrizo.mertstreamtv.model.RecentItem

@Composable
fun FolderListContent(
    foldersState: MutableState<List<CustomFolder>>,
    selectedState: State<Boolean>,
    context: Context,
    selectedItems: ArrayList<RecentItem>,
    onItemCopied: () -> Unit,
    onDismiss: () -> Unit,
    showPaywallState: MutableState<Boolean>,
    showFolderSelectorState: MutableState<Boolean>
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 300.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        content = remember(selectedState, context, selectedItems, onItemCopied, onDismiss) {
            // The remembered content is keyed on selectedState, context, selectedItems and both
            // callbacks. foldersState, showPaywallState and showFolderSelectorState are not keys,
            // so replacing only those State objects reuses the earlier content lambda with the old
            // references.
            FolderListScopeContent(selectedState, showFolderSelectorState, showPaywallState, foldersState, context, selectedItems, onItemCopied, onDismiss)
        }
    )
}
