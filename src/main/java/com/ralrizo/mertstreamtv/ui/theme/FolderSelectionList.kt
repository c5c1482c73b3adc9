/*
 * Shows the folder picker as a vertical lazy list. The list is at most 300dp tall and has 8dp
 * between cards. FolderListBuilder builds the list body from the folders, the selection state, the
 * target item, the focus requesters and the name, path and dialog states. The built content is
 * remembered and is rebuilt only when folders, selectedFolderState, selectedItem or context
 * change.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp

import com.ralrizo.mertstreamtv.CustomFolder
import com.ralrizo.mertstreamtv.model.RecentItem

import com.ralrizo.mertstreamtv.ui.theme.FolderListBuilder

/**
 * Klasörlerin listelendiği bileşen.
 */
@Composable
internal fun FolderSelectionList(
    folders: List<CustomFolder>,
    selectedFolderState: State<String?>,
    selectedItem: RecentItem,
    context: Context,
    firstFocusRequester: FocusRequester,
    secondFocusRequester: FocusRequester,
    nameState: MutableState<String>,
    pathState: MutableState<String>,
    showDialogState: MutableState<Boolean>
) {
    // Listedeki öğeleri oluşturacak lambda.
    val listContent = remember(folders, selectedFolderState, selectedItem, context) {
        // The focus requesters and the name, path and dialog states are not remember keys. The
        // built content keeps the instances from its first build until one of the keys changes.
        FolderListBuilder(
            firstFocusRequester,
            folders,
            selectedFolderState,
            secondFocusRequester,
            nameState,
            pathState,
            showDialogState,
            context,
            selectedItem
        )
    }

    // heightIn caps the list at 300dp, so longer folder lists scroll inside it instead of growing
    // the layout.
    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(
                max = 300.dp
            ),
        content = listContent
    )
}
