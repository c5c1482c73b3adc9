/*
 * Builds the body of a content browsing screen as a lambda that the caller runs inside a Box. The
 * top is a header with the title and item count, plus a filter dashboard except for live content,
 * followed by a thin loading bar. Below that, the body shows an error, an empty message or a grid.
 * All screen state lives in MutableState holders owned by the caller: this code reads them to
 * choose what to draw and hands them to the updater, builder and action objects that write them.
 * Two dialogs are drawn over the content when their flags and a selected item are set.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.RecentItem
import unnamed.PrefSaveListener
import unnamed.ContextStateUpdater
import unnamed.GridContentBuilder
import unnamed.ListBuilder
import unnamed.SimpleAction
import unnamed.StateAction

/**
 * Returns a lambda rather than drawing directly, so nothing composes until the caller invokes it
 * in a BoxScope; every state read happens then, and later changes to those states recompose that
 * lambda.
 */
internal fun ContentGridScreen5(
    contentType: String,
    queryState: MutableState<String>,
    context: Context,
    filterFlagState: MutableState<Boolean>,
    title: String,
    items: List<Any>,
    selectedCategoryState: MutableState<String>,
    loadingState: MutableState<Boolean>,
    gridState: LazyGridState,
    categoryId: String,
    searchQuery: String,
    sortOrder: String,
    filterKey: String,
    selectedIds: List<Any>,
    onItemClick: (item: Any, id: String, name: String, imageUrl: String?, type: String) -> Unit,
    errorState: MutableState<String?>,
    sortState: MutableState<String>,
    layoutState: MutableState<Boolean>,
    recentItems: SnapshotStateList<Any>,
    columnCount: MutableIntState,
    selectedItemState: MutableState<RecentItem?>,
    showDialogState: MutableState<Boolean>,
    gridLayoutState: MutableState<Boolean>,
    favoriteIdsState: MutableState<Set<String>>,
    showActionsState: MutableState<Boolean>
): @Composable BoxScope.() -> Unit = {
    Column(modifier = Modifier.fillMaxSize()) {
        Column {
            Row(
                modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    Text(
                        text = title,
                        style = MaterialTheme.typography.headlineSmall.copy(
                            color = Color.White,
                            fontWeight = FontWeight.ExtraBold
                        )
                    )
                    // Shows the size of the items list as passed in, formatted into a localized
                    // string.
                    Text(
                        text = AppStrings.getLocalizedStringWithArgs(context, R.string.content_items_count, items.size),
                        style = MaterialTheme.typography.labelSmall.copy(color = Color.Gray)
                    )
                }
                // Takes all width left over by the title column and dashboard, so the dashboard
                // sits at the right edge.
                Spacer(modifier = Modifier.weight(weight = 1f, fill = true))
                // Live content has no filter bar in the header
                if (contentType != "live") {
                    // The three updaters are remembered so the same callback objects survive
                    // recomposition; the first two are recreated only when their state, context or
                    // content type changes, the third only when context changes.
                    DashboardHeader(
                        queryState.value,
                        remember(queryState, context, contentType) {
                            PrefSaveListener(context, contentType, queryState as MutableState<Any?>, 4)
                        },
                        filterFlagState.value,
                        remember(filterFlagState, context, contentType) {
                            PrefSaveListener(context, contentType, filterFlagState as MutableState<Any?>, 5)
                        },
                        selectedCategoryState.value,
                        remember(context) { ContextStateUpdater(context, selectedCategoryState, 0) }
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }
            // The box keeps a fixed 4 dp height whether or not the indicator shows, so content
            // below does not shift when loading starts or stops.
            Box(modifier = Modifier.fillMaxWidth().height(4.dp)) {
                if (loadingState.value) {
                    LinearProgressIndicator(
                        modifier = Modifier.fillMaxWidth(),
                        color = AccentColor,
                        trackColor = Color.Transparent
                    )
                }
            }
        }
        Box(modifier = Modifier.fillMaxSize()) {
            // Order of cases matters: an error wins even while loading, the empty message appears
            // only once loading has finished with no items, and everything else, including loading
            // with items, falls through to the grid.
            if (errorState.value != null) {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        imageVector = Icons.Filled.Error,
                        contentDescription = null,
                        modifier = Modifier.size(48.dp),
                        tint = Color.Red
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = errorState.value ?: AppStrings.getLocalizedString(context, R.string.content_load_error),
                        color = Color.White,
                        textAlign = TextAlign.Center
                    )
                    // The retry action is remembered without keys, so one instance serves for the
                    // life of this composition.
                    Button(
                        onClick = remember { SimpleAction(2) },
                        modifier = Modifier.padding(top = 16.dp),
                        colors = ButtonDefaults.colors(containerColor = AccentColor, contentColor = Color.Black)
                    ) {
                        RetryButtonContent()
                    }
                }
            } else if (!loadingState.value && items.isEmpty()) {
                Text(
                    text = AppStrings.getLocalizedString(context, R.string.content_empty),
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.Gray
                )
            } else {
                val isLive = contentType == "live"
                if (isLive) {
                    // Read from preferences once and kept; a later change to the preference is not
                    // picked up until this branch leaves and re-enters composition.
                    val columns = remember { PrefsHelper.getHafifModColumns(context) }
                    // Live content uses a fixed column count; the content lambda is rebuilt only
                    // when a remember key changes, while the state holders are passed through
                    // unchanged.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(columns),
                        modifier = Modifier.fillMaxSize(),
                        state = gridState,
                        contentPadding = PaddingValues(24.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        content = remember(
                            items, categoryId, searchQuery, sortOrder, contentType, filterKey, context,
                            selectedIds, onItemClick
                        ) {
                            GridContentBuilder(
                                items, categoryId, searchQuery, sortOrder, contentType, filterKey, context,
                                selectedIds, onItemClick, sortState, loadingState, layoutState, recentItems,
                                columnCount, selectedItemState, showDialogState
                            )
                        }
                    )
                } else {
                    // Minimum card width depends on the chosen card size
                    val contentType2 = when (selectedCategoryState.value) {
                        "small" -> 66
                        "large" -> 120
                        else -> 80
                    }
                    // Adaptive columns fit as many cells of at least the chosen width as space
                    // allows; for example, a 1000 dp grid loses 48 dp to padding, leaving 952 dp,
                    // and seven 120 dp cells with six 16 dp gaps need 936 dp, so "large" gives
                    // seven columns.
                    LazyVerticalGrid(
                        columns = GridCells.Adaptive(contentType2.dp),
                        modifier = Modifier.fillMaxSize(),
                        state = gridState,
                        contentPadding = PaddingValues(24.dp),
                        verticalArrangement = Arrangement.spacedBy(20.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        content = remember(
                            items, categoryId, searchQuery, sortOrder, contentType, filterKey, context,
                            selectedIds, gridState, onItemClick
                        ) {
                            // Unlike the live grid, this builder also gets gridState and
                            // gridLayoutState, and gridState is a remember key, so a different
                            // state object rebuilds the content.
                            GridContentBuilder(
                                items, categoryId, searchQuery, sortOrder, contentType, filterKey, context,
                                selectedIds, gridState, gridLayoutState, onItemClick, sortState, loadingState,
                                layoutState, recentItems, columnCount
                            )
                        }
                    )
                }
            }
        }
    }
    if (showDialogState.value && selectedItemState.value != null) {
        // The enclosing check has just found the selected item non-null, which the !! relies on.
        val first = selectedItemState.value!!
        // Worked out on each recomposition from the current set, so it follows favorite changes
        // while the dialog is open.
        val isFavorite = favoriteIdsState.value.contains(first.id)
        // Built once each time the dialog enters composition; the loop feeds addNext the index it
        // last returned until that index reaches 3, so it ends only if addNext advances it.
        val list = remember {
            val entries = ArrayList<Any>(3)
            var index = 0
            while (index < 3) {
                index = ListBuilder.addNext(entries, index, 1)
            }
            entries
        }
        // Keyed on Unit, so the callback runs once each time the dialog appears, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            onItemDialogShown(list)
        }
        // Back or outside taps go through a remembered action holding showDialogState; the same
        // list instance reaches both the dismiss button and the content.
        AlertDialog(
            onDismissRequest = remember { StateAction(8, showDialogState) },
            confirmButton = { ItemDialogConfirmButton() },
            dismissButton = { ItemDialogDismissButton(showDialogState, list) },
            title = { ChannelActionsDialogTitle(first) },
            text = {
                ItemDialogContent(
                    list, context, first, favoriteIdsState, showDialogState, isFavorite, showActionsState
                )
            },
            shape = RoundedCornerShape(12.dp),
            containerColor = DialogSurfaceColor
        )
    }
    if (showActionsState.value && selectedItemState.value != null) {
        // Has its own flag independent of the item dialog, so both can show at once if both flags
        // are set.
        val item = selectedItemState.value!!
        FolderSelectionDialog(item, remember { StateAction(9, showActionsState) })
    }
}
