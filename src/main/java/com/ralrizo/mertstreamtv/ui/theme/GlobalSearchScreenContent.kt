/*
 * Renders the global search screen body in Compose, choosing one of several states from the
 * loading flag, active flag, query text and result list. Shared MutableState holders are read on
 * each composition and written by child callbacks. Picking a recent search, clearing history, or
 * changing the filter, sort or view mode therefore updates state that the owning screen reacts to.
 * Results appear in a RecyclerView hosted through AndroidView and rebuilt for each view mode. Its
 * ContentGridController is published back through gridControllerState so focus can be moved into
 * the list.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.utils.PreparedSearchItem

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The plain list and flag parameters stay fixed for the life of an instance, while the
 * MutableState parameters are shared with the caller and are both read and written here.
 * filteredItems only decides whether the no-match message shows. sortedItems feeds the list mode
 * and gridItems feeds the grid modes.
 */
class GlobalSearchScreenContent(
    private val isLoading: Boolean,
    private val isSearchActive: Boolean,
    private val historyItems: List<String>,
    private val focusRequester: FocusRequester,
    private val onQueryChanged: (String) -> Unit,
    private val context: Context,
    private val filteredItems: List<PreparedSearchItem>,
    private val listFocusRequester: FocusRequester,
    private val onItemClickListener: (Any, Int, Any, Any) -> Unit,
    private val sortedItems: List<PreparedSearchItem>,
    private val gridItems: List<PreparedSearchItem>,
    private val resultsState: androidx.compose.runtime.MutableState<List<PreparedSearchItem>>,
    private val queryState: androidx.compose.runtime.MutableState<String>,
    private val historyState: androidx.compose.runtime.MutableState<List<String>>,
    private val hasErrorState: androidx.compose.runtime.MutableState<Boolean>,
    private val filterTextState: androidx.compose.runtime.MutableState<String>,
    private val sortModeState: androidx.compose.runtime.MutableState<SearchSortMode>,
    private val viewModeState: androidx.compose.runtime.MutableState<SearchViewMode>,
    private val gridControllerState: androidx.compose.runtime.MutableState<ContentGridController?>
) {

    /**
     * As an operator invoke, an instance is called like a composable function with the scaffold
     * padding. The padding comes before the background, so the gray fills only the padded area.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(deepGrayColor)
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Reading the state values here subscribes this composition to them, so any write
                // from the callbacks below recomposes and re-evaluates the branch choice.
                val resultsForContent = resultsState.value
                val queryForContent = queryState.value
                val isActiveForContent = isSearchActive
                val isLoadingForContent = isLoading

                // Branches are tried in order, so a later one applies only when all earlier ones
                // failed. For example, query "ab" with no results, not loading and not active
                // fails the first four, because the length checks need at least 3 characters. It
                // lands in else, which shows no filter bar and builds the list from whatever
                // sortedItems or gridItems hold.
                when {
                    // Idle screen: nothing typed, nothing loaded and no search running.
                    !isLoadingForContent && !isActiveForContent && resultsForContent.isEmpty() && queryForContent.isEmpty() -> {
                        Box(
                            modifier = Modifier.weight(1f).fillMaxWidth(),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = AppStrings.composeString(R.string.search_empty_state),
                                color = Color.Gray,
                                fontSize = 11.sp
                            )
                        }
                    }

                    // An empty query reaches this branch only when loading, an active search or
                    // leftover results ruled out the idle branch, so recent searches show in those
                    // cases too.
                    queryForContent.isEmpty() -> {
                        // The pick callback writes the query state before calling onQueryChanged,
                        // so the new text is in place when the caller acts on it. Deleting an
                        // entry removes only its first occurrence from historyState.
                        RecentSearchesSection(
                            historyState.value,
                            historyItems,
                            focusRequester,
                            { query ->
                                queryState.value = query
                                onQueryChanged(query)
                            },
                            { historyState.value = emptyList() },
                            { entry -> historyState.value = historyState.value - entry }
                        )
                    }

                    // With three or more characters, an active search and no results yet, the
                    // empty-state text is shown rather than the no-results message.
                    resultsForContent.isEmpty() && queryForContent.length >= 3 && isActiveForContent -> {
                        Box(
                            modifier = Modifier.weight(1f).fillMaxWidth(),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = AppStrings.composeString(R.string.search_empty_state),
                                color = Color.Gray,
                                fontSize = 11.sp
                            )
                        }
                    }

                    // Reached when the search is not active and nothing came back; the no-results
                    // text shows unless an error is flagged, and with an error flagged this case
                    // falls through to else.
                    resultsForContent.isEmpty() && queryForContent.length >= 3 && !hasErrorState.value -> {
                        Box(
                            modifier = Modifier.weight(1f).fillMaxWidth(),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = AppStrings.composeString(R.string.search_no_results),
                                color = Color.Gray,
                                fontSize = 11.sp
                            )
                        }
                    }

                    else -> {
                        // The filter bar appears only when raw results exist, and each control
                        // writes straight into its shared state.
                        if (resultsForContent.isNotEmpty()) {
                            CompactSearchFilterBar(
                                filterText = filterTextState.value,
                                onFilterTextChange = { filterTextState.value = it },
                                sortMode = sortModeState.value,
                                onSortModeChange = { sortModeState.value = it },
                                viewMode = viewModeState.value,
                                onViewModeChange = { viewModeState.value = it }
                            )
                            Spacer(modifier = Modifier.height(14.dp))
                        }

                        // Results exist but the local filter matched none of them, so a no-results
                        // message replaces the list while the filter bar above stays editable.
                        if (filteredItems.isEmpty() && resultsForContent.isNotEmpty()) {
                            Box(
                                modifier = Modifier.weight(1f).fillMaxWidth(),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = AppStrings.composeString(R.string.search_no_results),
                                    color = Color.Gray,
                                    fontSize = 11.sp
                                )
                            }
                        } else {
                            // A new native view is built whenever the view mode changes.
                            key(viewModeState.value) {
                                if (viewModeState.value == SearchViewMode.LIST) {
                                    // These are remembered inside key, so switching view mode
                                    // discards the old controller and adapter and creates fresh
                                    // ones for the new RecyclerView.
                                    val controller = remember { ContentGridController() }
                                    val adapter = remember { SearchListAdapter(context) }
                                    // Publishes the active controller so the screen can move focus into it.
                                    LaunchedEffect(controller) {
                                        gridControllerState.value = controller
                                    }
                                    // The factory runs once per key pass and sets the adapter
                                    // before attaching the controller. On every recomposition,
                                    // update hands the current sortedItems, controller and click
                                    // listener to the adapter.
                                    AndroidView(
                                        factory = { ctx ->
                                            RecyclerView(ctx).apply {
                                                layoutManager = LinearLayoutManager(ctx)
                                                this.adapter = adapter
                                                controller.attach(this)
                                            }
                                        },
                                        modifier = Modifier
                                            .weight(1f)
                                            .fillMaxSize()
                                            .clipToBounds()
                                            .focusRequester(listFocusRequester),
                                        update = {
                                            adapter.bind(sortedItems, controller, onItemClickListener)
                                        }
                                    )
                                } else {
                                    // GRID gives 4 columns; any other non-list mode gives 7.
                                    val spanCount = if (viewModeState.value == SearchViewMode.GRID) 4 else 7
                                    val controller = remember { ContentGridController() }
                                    val adapter = remember { SearchGridAdapter(context) }
                                    // Publishes the active controller so the screen can move focus into it.
                                    LaunchedEffect(controller) {
                                        gridControllerState.value = controller
                                    }
                                    AndroidView(
                                        factory = { ctx ->
                                            RecyclerView(ctx).apply {
                                                // spanCount is captured at creation, and update also
                                                // writes it to the existing GridLayoutManager; the
                                                // as? cast skips that write if the layout manager is
                                                // of another type.
                                                layoutManager = GridLayoutManager(ctx, spanCount)
                                                this.adapter = adapter
                                                controller.attach(this)
                                            }
                                        },
                                        modifier = Modifier
                                            .weight(1f)
                                            .fillMaxSize()
                                            .clipToBounds()
                                            .focusRequester(listFocusRequester),
                                        update = { recyclerView ->
                                            (recyclerView.layoutManager as? GridLayoutManager)?.spanCount = spanCount
                                            adapter.bind(gridItems, controller, onItemClickListener)
                                        }
                                    )
                                }
                            }
                        }
                    }
                }   // end when
            }
        }
    }
}
