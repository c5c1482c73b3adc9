/*
 * Adds a create-folder row, then one row per element of listState's list, to a LazyListScope. The
 * create row and every folder row receive the same first and last FocusRequesters and the same
 * expandedState, so all rows work against shared focus targets and shared expansion state. Each
 * folder row also gets listState itself along with its index.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.CustomFolder
import com.ralrizo.mertstreamtv.model.RecentItem

class FolderListBuilder(
    val firstFocusRequester: FocusRequester,
    val folders: List<*>,
    val selectionState: State<*>,
    val lastFocusRequester: FocusRequester,
    val selectedState: MutableState<*>,
    val expandedState: MutableState<*>,
    val listState: MutableState<*>,
    val context: Context,
    val recentItem: RecentItem,
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        scope.item(key = "create_folder_action") {
            with(FolderSelectionDialogItem11(
                firstFocusRequester,
                folders as List<FocusRequester>,
                selectionState as State<Boolean>,
                lastFocusRequester,
                selectedState as MutableState<Boolean>,
                expandedState as MutableState<Boolean>,
            )) { invoke() }
        }

        // Must be a List or the cast throws. It is read on each invoke, so the number of rows
        // follows the list's current size.
        val items = listState.value as List<*>
        // Keys are positions. After an insert or removal, remembered row state stays with the
        // index rather than moving with the item; for example, removing element 0 gives the old
        // element 1 the key 0.
        scope.itemsIndexed(
            items = items,
            key = { index, _ -> index },
        ) { index, item ->
            FolderListItemContent(
                items as List<CustomFolder>,
                folders as List<FocusRequester>,
                selectionState as State<Boolean>,
                context,
                recentItem,
                lastFocusRequester,
                firstFocusRequester,
                expandedState as MutableState<Boolean>,
                listState as MutableState<List<CustomFolder>>,
            )(this, index)
        }
    }
}
