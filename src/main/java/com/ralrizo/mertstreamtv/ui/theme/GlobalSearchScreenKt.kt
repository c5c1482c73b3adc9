/*
 * A TV-oriented global search screen: the query field drives index searches, and the results are
 * filtered by category, sorted, optionally grouped under header rows, and shown as a list or grid.
 * GlobalSearchScreen owns all state and passes values and callbacks down to the filter bar, the
 * dropdown buttons and popups, and the history section. Focus is steered by hand with
 * FocusRequesters so D-pad navigation reaches every control. Blank queries show the saved history,
 * and submitted queries are written back to it through saveSearchHistory. Search runs only once the
 * index is ready and the trimmed query has at least three characters.
 */
@file:JvmName("GlobalSearchScreenKt")

package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.ViewList
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.utils.PreparedSearchItem
import com.ralrizo.mertstreamtv.utils.SearchIndexManager
import kotlinx.coroutines.delay
import kotlin.math.roundToInt

/**
 * Filter bar with category and sort dropdowns plus three view-mode toggles. Each dropdown button
 * reports its on-screen position and size when clicked, and that pair becomes the open-popup
 * state. The popup is drawn after the Row so it layers above it. Selections are passed up through
 * the callbacks and never held here.
 */
@Composable
internal fun CompactSearchFilterBar(
    category: String?,
    onCategoryChange: (String?) -> Unit,
    sortMode: SearchSortMode,
    onSortModeChange: (SearchSortMode) -> Unit,
    viewMode: SearchViewMode,
    onViewModeChange: (SearchViewMode) -> Unit
) {
    val categoryFocus = remember { FocusRequester() }
    val sortFocus = remember { FocusRequester() }

    // A non-null value means that dropdown is open, and the pair is the anchor button's root
    // position and pixel size used to place the popup; null means closed.
    var categoryExpanded by remember { mutableStateOf<Pair<Offset, IntSize>?>(null) }
    var sortExpanded by remember { mutableStateOf<Pair<Offset, IntSize>?>(null) }

    // A null key means every type, and the other keys are compared against PreparedSearchItem.type
    // in the screen's category filter.
    val categories = listOf(
        null to R.string.category_all,
        "live" to R.string.category_live,
        "vod" to R.string.category_movie,
        "series" to R.string.category_series
    )

    // The category passed in must be null or one of the three keys in the list, otherwise first
    // throws NoSuchElementException.
    val selectedCategoryLabel = AppStrings.str(
        categories.first { it.first == category }.second
    )
    val selectedSortLabel = AppStrings.str(sortMode.labelResId)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Opening one dropdown first clears the other's anchor, so at most one popup is ever
        // shown.
        SearchDropdownButton(
            icon = Icons.Filled.Category,
            label = selectedCategoryLabel,
            focusRequester = categoryFocus,
            modifier = Modifier.weight(1f),
            onClick = { offset, size ->
                sortExpanded = null
                categoryExpanded = offset to size
            }
        )

        SearchDropdownButton(
            icon = Icons.AutoMirrored.Filled.Sort,
            label = selectedSortLabel,
            focusRequester = sortFocus,
            modifier = Modifier.weight(1f),
            onClick = { offset, size ->
                categoryExpanded = null
                sortExpanded = offset to size
            }
        )

        // Each entry pairs a view mode with its icon and the string resource used as its content
        // description.
        val viewModes = listOf(
            Triple(SearchViewMode.LIST, Icons.Filled.ViewList, R.string.category_name),
            Triple(SearchViewMode.GRID, Icons.Filled.GridView, R.string.live_grid_view),
            Triple(SearchViewMode.GRID_SMALL, Icons.Filled.Apps, R.string.live_grid_small_view)
        )
        // One requester per toggle, kept across recompositions, so the key handler can move focus
        // by index.
        val viewModeFocusRequesters = remember { List(viewModes.size) { FocusRequester() } }

        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // isFocused tracks the shared interaction source so the highlight follows D-pad focus,
            // not only clicks.
            viewModes.forEachIndexed { index, (mode, icon, name) ->
                val interaction = remember { MutableInteractionSource() }
                val isFocused by interaction.collectIsFocusedAsState()
                val isSelected = viewMode == mode

                // Selection wins over focus: a selected button keeps its accent tint even while
                // focused.
                val bgColor = when {
                    isSelected -> AccentColor.copy(alpha = 0.2f)
                    isFocused -> Color.White.copy(alpha = 0.1f)
                    else -> Color.Transparent
                }
                val contentColor = if (isSelected) AccentColor else Color.White
                val borderColor = when {
                    isSelected -> AccentColor
                    isFocused -> Color.White.copy(alpha = 0.3f)
                    else -> Color.White.copy(alpha = 0.1f)
                }

                Surface(
                    onClick = { onViewModeChange(mode) },
                    modifier = Modifier
                        .size(38.dp)
                        .focusRequester(viewModeFocusRequesters[index])
                        .onKeyEvent { event ->
                            // D-pad moves between the view mode buttons; left of the first goes back to sort
                            if (event.type != KeyEventType.KeyDown) {
                                false
                            } else when (event.key) {
                                // Example: index 0 has no button to its left, so Left jumps back
                                // to the sort dropdown; index 2 moves to index 1. The event is
                                // always consumed.
                                Key.DirectionLeft -> {
                                    if (index > 0) {
                                        viewModeFocusRequesters[index - 1].requestFocus()
                                    } else {
                                        sortFocus.requestFocus()
                                    }
                                    true
                                }
                                // Right on the last toggle returns false, so the event is not
                                // consumed and the default focus search decides where focus goes.
                                Key.DirectionRight -> if (index < viewModeFocusRequesters.lastIndex) {
                                    viewModeFocusRequesters[index + 1].requestFocus()
                                    true
                                } else {
                                    false
                                }
                                else -> false
                            }
                        },
                    shape = RoundedCornerShape(8.dp),
                    color = bgColor,
                    contentColor = contentColor,
                    border = BorderStroke(1.dp, borderColor),
                    interactionSource = interaction
                ) {
                    Icon(
                        icon,
                        contentDescription = AppStrings.str(name),
                        modifier = Modifier
                            .size(18.dp)
                            .padding(4.dp)
                    )
                }
            }
        }
    }

    // The state is copied to a local so the smart cast to non-null works for the destructuring.
    val categoryAnchor = categoryExpanded
    if (categoryAnchor != null) {
        val (anchorPos, anchorSize) = categoryAnchor
        val options = categories.map { (key, labelRes) ->
            SearchDropdownOption(AppStrings.str(labelRes), category == key) { onCategoryChange(key) }
        }
        // The category requester is passed so focus can return to the button that opened this
        // popup after a pick.
        SearchDropdownPopup(options, anchorPos, anchorSize, categoryFocus) { categoryExpanded = null }
    }

    val sortAnchor = sortExpanded
    if (sortAnchor != null) {
        val (anchorPos, anchorSize) = sortAnchor
        // Sort options are built from every SearchSortMode entry in declaration order, with the
        // current one flagged as selected.
        val options = SearchSortMode.entries.map { mode ->
            SearchDropdownOption(AppStrings.str(mode.labelResId), sortMode == mode) { onSortModeChange(mode) }
        }
        SearchDropdownPopup(options, anchorPos, anchorSize, sortFocus) { sortExpanded = null }
    }
}

/**
 * Full search screen. The query lives in local state that starts from the query argument and is
 * echoed to onQueryChange. Results come from SearchIndexManager.search and are reported through
 * onResultsChange. A click hands the caller the tapped item's type, id, name and stream.
 */
@Composable
fun GlobalSearchScreen(
    query: String,
    initialCategory: String?,
    initialResults: List<Any>,
    onResultsChange: (List<PreparedSearchItem>) -> Unit,
    onQueryChange: (String) -> Unit,
    onBack: () -> Unit,
    onResultClick: (String, Int, String?, LiveStream) -> Unit
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    rememberCoroutineScope()
    val searchFocus = remember { FocusRequester() }
    val firstItemFocus = remember { FocusRequester() }

    // Tracks whether the text field has focus; used with isLoading to decide when focus should go
    // back to the search field.
    var isInputFocused by remember { mutableStateOf(false) }
    // The last result that held focus, checked later to see whether it survived a new search or
    // filter.
    var lastFocusedItem by remember { mutableStateOf<PreparedSearchItem?>(null) }
    val queryState = remember { mutableStateOf(query) }
    // Raw index results before category filtering and sorting; seeded from initialResults so
    // earlier results can be shown again.
    var allItems by remember { mutableStateOf(initialResults.filterIsInstance<PreparedSearchItem>()) }
    val loadingState = remember { mutableStateOf(false) }
    var isLoading by loadingState
    val submitted = remember { mutableStateOf(false) }
    var selectedCategory by remember { mutableStateOf(initialCategory?.ifEmpty { null }) }
    // View mode is read once from shared preferences; an unknown or missing key falls back to
    // GRID_SMALL.
    var viewMode by remember {
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        val saved = prefs.getString("search_view_mode", "grid_small") ?: "grid_small"
        mutableStateOf(SearchViewMode.entries.firstOrNull { it.key == saved } ?: SearchViewMode.GRID_SMALL)
    }
    // Sort mode is read the same way, falling back to ADDED_DESC when the stored key matches no
    // entry.
    var sortMode by remember {
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        val saved = prefs.getString("search_sort_mode", "added_desc") ?: "added_desc"
        mutableStateOf(SearchSortMode.entries.firstOrNull { it.key == saved } ?: SearchSortMode.ADDED_DESC)
    }

    // Recomputed only when the raw results, category or sort mode change. Example: category "vod"
    // keeps only items whose type is "vod" and then applies the sort.
    val filteredResults = remember(allItems, selectedCategory, sortMode) {
        val byCategory = if (selectedCategory == null) {
            allItems
        } else {
            allItems.filter { it.type == selectedCategory }
        }
        // Sorting is chosen by enum ordinal, so entry order in SearchSortMode must match these
        // branches. Ordinal 0 keeps the order the index returned, 1 and 2 sort by lower-cased name
        // ascending and descending, and 3 puts the highest rating first.
        when (sortMode.ordinal) {
            0 -> byCategory
            1 -> byCategory.sortedBy { it.name.lowercase() }
            2 -> byCategory.sortedByDescending { it.name.lowercase() }
            3 -> byCategory.sortedByDescending { it.stream.rating }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // Each new result list is reported to the caller.
    LaunchedEffect(allItems) {
        onResultsChange(allItems)
    }

    // Runs only when field focus or loading state changes. Once both are false, a remembered item
    // missing from the current results would leave focus nowhere, so the remembered item is
    // cleared and focus is moved to the field.
    LaunchedEffect(isInputFocused, isLoading) {
        // The previously focused result disappeared: hand focus back to the search field
        if (!isInputFocused && !isLoading && lastFocusedItem != null && lastFocusedItem !in filteredResults) {
            lastFocusedItem = null
            searchFocus.requestFocus()
        }
    }

    // A LinkedHashSet keeps the distinct non-null group names in first-seen order; only its size
    // is used below.
    val groupNames = remember(filteredResults) {
        filteredResults.mapNotNullTo(LinkedHashSet<String>()) { it.groupName }
    }

    // Items are sorted by group only when there are two or more groups. sortedBy is stable, so
    // order within a group stays as sorted above, and items with a null group come first.
    val groupedResults = remember(filteredResults, groupNames) {
        if (groupNames.size < 2) {
            filteredResults
        } else {
            filteredResults.sortedBy { it.groupName }
        }
    }

    // Header rows are inserted only when the results span several groups
    val displayItems = remember(groupedResults, groupNames) {
        if (groupNames.size < 2) {
            groupedResults
        } else {
            buildList {
                // The starting value differs from null, so the first item that has a group name
                // gets a header before it.
                var lastGroup: String? = "__unset__"
                for (item in groupedResults) {
                    val group = item.groupName
                    // A header item has an empty name, its group title in groupName and an empty
                    // LiveStream. Example: groups A, A, B give headerA, a1, a2, headerB, b1, and
                    // items with a null group get no header.
                    if (group != null && group != lastGroup) {
                        add(PreparedSearchItem(LiveStream(), item.type, "", "", "", group))
                    }
                    lastGroup = group
                    add(item)
                }
            }
        }
    }

    // These index flags are read during composition, so when SearchIndexManager updates them the
    // screen recomposes and the search effect below can rerun.
    val isIndexBuilding = SearchIndexManager.isBuilding.value
    val isIndexReady = SearchIndexManager.isReady.value
    val indexVersion = SearchIndexManager.indexVersion.intValue

    // The history is wrapped in MutableState so it can be set directly as well as through the
    // delegated var; saveSearchHistory raises historyChanged, and the effect reads the stored list.
    val historyState = remember { mutableStateOf(PrefsHelper.getSearchHistory(context)) }
    var history by historyState
    val historyChanged = remember { mutableStateOf(false) }
    LaunchedEffect(historyChanged.value) {
        if (historyChanged.value) {
            history = PrefsHelper.getSearchHistory(context)
            historyChanged.value = false
        }
    }
    // Rebuilt whenever history changes, so there is always exactly one requester per history entry
    // for the row handlers to index into.
    val historyFocusRequesters = remember(history) { List(history.size) { FocusRequester() } }
    val clearHistoryFocus = remember { FocusRequester() }

    // requestFocus throws if the requester isn't attached yet, so runCatching ignores that
    // failure; the keyboard is then shown for the field. The screen that opened search drops focus
    // when its exit ends, so the field asks again while nothing on this screen has focus.
    var screenHasFocus by remember { mutableStateOf(false) }
    // The index follows the accounts: built for another account (or none) it is built again here,
    // unless the screen comes back with its results. The keyboard stays as shown.
    LaunchedEffect(Unit) { SearchSettleLoop(null, initialResults.isNotEmpty(), context, searchFocus)(this) }
    LaunchedEffect(Unit) {
        withFrameNanos { }
        runCatching { searchFocus.requestFocus() }
        keyboardController?.show()
        repeat(40) {
            delay(50)
            if (!screenHasFocus) runCatching { searchFocus.requestFocus() }
        }
    }

    // Keyed on the query text and the index version, so typing or an index rebuild restarts the
    // search and cancels any search still running.
    LaunchedEffect(queryState.value, indexVersion) {
        val trimmed = queryState.value.trim()
        // A trimmed query shorter than three characters, or an index that isn't ready, leaves
        // allItems unchanged, so earlier results stay in place.
        if (!isIndexReady || trimmed.length < 3) return@LaunchedEffect
        isLoading = true
        try {
            // finally clears isLoading even when the coroutine is cancelled by a newer query, so
            // the spinner cannot stay on.
            allItems = SearchIndexManager.search(context, trimmed)
        } finally {
            isLoading = false
        }
    }

    // A submitted search moves focus from the field into the results, or back to the field while
    // there are none.
    LaunchedEffect(submitted.value) {
        if (submitted.value) {
            submitted.value = false
            if (runCatching { firstItemFocus.requestFocus() }.isFailure) runCatching { searchFocus.requestFocus() }
        }
    }

    Scaffold(
        modifier = Modifier.onFocusChanged { screenHasFocus = it.hasFocus },
        containerColor = BgPrimary,
        contentColor = Color.White,
        topBar = {
            // The field saves the query to history on the confirm key or the IME search action,
            // hides the keyboard, clears focus and sets submitted; Down on a blank query goes to
            // the first history row.
            Box(Modifier.onFocusChanged { isInputFocused = it.hasFocus }) {
                SearchTopBarContent(
                    searchFocus, context, keyboardController, focusManager, historyFocusRequesters,
                    onQueryChange, queryState, historyChanged, submitted, loadingState
                )
            }
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // The bar's callbacks only update this screen's state; changing category or sort
            // re-runs filteredResults through its remember keys.
            CompactSearchFilterBar(
                category = selectedCategory,
                onCategoryChange = { selectedCategory = it },
                sortMode = sortMode,
                onSortModeChange = {
                    sortMode = it
                    context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                        .edit().putString("search_sort_mode", it.key).apply()
                },
                viewMode = viewMode,
                onViewModeChange = {
                    viewMode = it
                    context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                        .edit().putString("search_view_mode", it.key).apply()
                }
            )

            // Branch order matters: a blank query always shows history, even if older results are
            // still held, and the spinner covers index building, an index that isn't ready, and
            // running searches before the empty-results message is considered.
            when {
                queryState.value.isBlank() -> {
                    SearchHistorySection(
                        history = history,
                        itemFocusRequesters = historyFocusRequesters,
                        clearFocusRequester = clearHistoryFocus,
                        onSearch = { item ->
                            queryState.value = item
                            onQueryChange(item)
                            keyboardController?.hide()
                        },
                        onClearAll = {
                            PrefsHelper.saveSearchHistory(context, emptyList())
                            history = emptyList()
                        },
                        onRemove = { item ->
                            val updated = history.filter { it != item }
                            PrefsHelper.saveSearchHistory(context, updated)
                            history = updated
                        }
                    )
                }
                isIndexBuilding || !isIndexReady || isLoading -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(
                            color = AccentColor,
                            strokeWidth = 2.dp,
                            modifier = Modifier.size(32.dp)
                        )
                    }
                }
                filteredResults.isEmpty() -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = AppStrings.str(R.string.search_no_results),
                            color = Color.Gray,
                            fontSize = 14.sp
                        )
                    }
                }
                else -> {
                    // LIST uses one fixed column; GRID and any other mode fit as many columns as
                    // their minimum cell width allows.
                    val columns = when (viewMode) {
                        SearchViewMode.LIST -> GridCells.Fixed(1)
                        SearchViewMode.GRID -> GridCells.Adaptive(160.dp)
                        else -> GridCells.Adaptive(110.dp)
                    }
                    // Only the list view gets the grouped header rows; grid views show
                    // groupedResults without headers.
                    val items = if (viewMode == SearchViewMode.LIST) displayItems else groupedResults
                    // Skips leading header items, which have empty names. Example: headerA, a1
                    // gives index 1 for the firstItemFocus requester.
                    val firstPlayableIndex = items.indexOfFirst { it.name.isNotEmpty() }

                    LazyVerticalGrid(
                        columns = columns,
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Header items span the whole line so their titles sit above their group
                        // in every view mode.
                        itemsIndexed(
                            items,
                            span = { _, item ->
                                if (item.name.isEmpty()) GridItemSpan(maxLineSpan) else GridItemSpan(1)
                            }
                        ) { index, item ->
                            if (item.name.isEmpty()) {
                                Text(
                                    text = item.groupName.orEmpty(),
                                    color = AccentColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Bold,
                                    modifier = Modifier.padding(top = 8.dp)
                                )
                            } else {
                                val interactionSource = remember { MutableInteractionSource() }
                                val isFocused by interactionSource.collectIsFocusedAsState()
                                Surface(
                                    onClick = {
                                        onResultClick(
                                            item.type,
                                            item.stream.streamId ?: item.stream.seriesId ?: 0,
                                            item.stream.name,
                                            item.stream
                                        )
                                    },
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .then(
                                            if (index == firstPlayableIndex) {
                                                // Only the first playable cell carries
                                                // firstItemFocus; other cells get a plain Modifier
                                                // so the requester is attached to a single node.
                                                Modifier.focusRequester(firstItemFocus)
                                            } else {
                                                Modifier
                                            }
                                        )
                                        .onFocusChanged { if (it.isFocused) lastFocusedItem = item },
                                    shape = RoundedCornerShape(8.dp),
                                    color = if (isFocused) AccentColor.copy(alpha = 0.2f) else Color.White.copy(alpha = 0.05f),
                                    contentColor = if (isFocused) AccentColor else Color.White,
                                    border = BorderStroke(
                                        1.dp,
                                        if (isFocused) AccentColor else Color.White.copy(alpha = 0.1f)
                                    ),
                                    interactionSource = interactionSource
                                ) {
                                    Text(
                                        text = item.name,
                                        fontSize = 13.sp,
                                        maxLines = 2,
                                        overflow = TextOverflow.Ellipsis,
                                        modifier = Modifier.padding(12.dp)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Dropdown trigger that records its own root position and size at each layout, so a click can hand
 * the caller the current anchor geometry for placing the popup.
 */
@Composable
private fun SearchDropdownButton(
    icon: ImageVector,
    label: String,
    focusRequester: FocusRequester,
    modifier: Modifier,
    onClick: (Offset, IntSize) -> Unit
) {
    // Plain holders that change at every layout pass; they are read only inside onClick, when the
    // popup is opened.
    val offsetHolder = remember { mutableStateOf(Offset.Zero) }
    val sizeHolder = remember { mutableStateOf(IntSize.Zero) }

    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    val bgColor = if (isFocused) AccentColor.copy(alpha = 0.2f) else Color.White.copy(alpha = 0.05f)
    val contentColor = if (isFocused) AccentColor else Color.White

    Surface(
        onClick = { onClick(offsetHolder.value, sizeHolder.value) },
        modifier = modifier
            .height(38.dp)
            .focusRequester(focusRequester)
            .onGloballyPositioned { coordinates ->
                offsetHolder.value = coordinates.positionInRoot()
                // Size is in pixels, and the popup uses this width for its own width.
                sizeHolder.value = coordinates.size
            },
        shape = RoundedCornerShape(8.dp),
        color = bgColor,
        contentColor = contentColor,
        border = BorderStroke(
            1.dp,
            if (isFocused) AccentColor else Color.White.copy(alpha = 0.15f)
        ),
        interactionSource = interactionSource
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Icon(
                icon,
                contentDescription = null,
                modifier = Modifier.size(15.dp)
            )
            Spacer(Modifier.width(5.dp))
            Text(
                text = label,
                fontSize = 11.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f)
            )
            Icon(
                Icons.Filled.ArrowDropDown,
                contentDescription = null,
                modifier = Modifier.size(14.dp)
            )
        }
    }
}

/**
 * Popup list shown for an open dropdown. It fills the screen with a Box, places a Surface as wide
 * as the anchor button, and moves focus to the selected option. Choosing an option runs its
 * action, closes the popup and gives focus back to the anchor button.
 */
@Composable
@JvmName("SearchDropdownPopup")
internal fun SearchDropdownPopup(
    options: List<SearchDropdownOption>,
    anchorPos: Offset,
    anchorSize: IntSize,
    anchorFocusRequester: FocusRequester,
    onDismiss: () -> Unit
) {
    val density = LocalDensity.current
    // One requester per option, rebuilt only when the number of options changes.
    val focusRequesters = remember(options.size) { List(options.size) { FocusRequester() } }
    // Starts focus on the selected option, or on the first one when none is selected.
    val lastFocusedIndex = remember(options) {
        options.indexOfFirst { it.isSelected }.let { if (it < 0) 0 else it }
    }

    // The short delay gives the option rows time to attach their requesters before focus is
    // requested; getOrNull avoids a crash when the list is empty.
    LaunchedEffect(Unit) {
        delay(120)
        focusRequesters.getOrNull(lastFocusedIndex)?.requestFocus()
    }

    // BoxWithConstraints supplies maxWidth, used to keep the popup inside the screen horizontally.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val screenWidthPx = with(density) { maxWidth.toPx() }
        val popupWidth = with(density) { anchorSize.width.toDp() }
        // Clamped to the range 0 to screen width minus popup width. Example: screen 1920px, anchor
        // 400px wide at x 1600 gives 1520, so the popup stays on screen.
        val offsetX = anchorPos.x
            .coerceAtMost(screenWidthPx - anchorSize.width)
            .coerceAtLeast(0f)
            .roundToInt()
        // The vertical offset is a fixed 8dp from the top of the full-screen box and doesn't use
        // the anchor's y position.
        val offsetY = with(density) { 8.dp.roundToPx() }

        Surface(
            color = Color.DarkGray,
            contentColor = Color.White,
            border = BorderStroke(1.dp, Color.White.copy(alpha = 0.15f)),
            modifier = Modifier
                .offset { IntOffset(offsetX, offsetY) }
                .width(popupWidth),
            shape = RoundedCornerShape(10.dp)
        ) {
            Column {
                options.forEachIndexed { i, option ->
                    val interactionSource = remember { MutableInteractionSource() }
                    val isFocused by interactionSource.collectIsFocusedAsState()
                    val isSelected = option.isSelected

                    val bgColor = if (isFocused) AccentColor.copy(alpha = 0.2f) else Color.Transparent
                    // The selected option stays accent-coloured even without focus, and also shows
                    // a check icon.
                    val contentColor = if (isFocused || isSelected) AccentColor else Color.White

                    Row(
                        modifier = Modifier
                            .focusRequester(focusRequesters[i])
                            .fillMaxWidth()
                            .background(bgColor)
                            .clickable(interactionSource = interactionSource, indication = null) {
                                // Action first, then dismissal, then focus back to the anchor
                                // button, so D-pad focus isn't lost when the popup leaves
                                // composition.
                                option.onClick()
                                onDismiss()
                                anchorFocusRequester.requestFocus()
                            }
                            .padding(horizontal = 16.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(option.label, color = contentColor, fontSize = 13.sp, modifier = Modifier.weight(1f))
                        if (isSelected) Icon(Icons.Filled.Check, null, tint = AccentColor, modifier = Modifier.size(14.dp))
                    }
                }
            }
        }
    }
}

/**
 * Shows recent searches, or a message when there are none. A header row holds the clear-all
 * button, and each entry searches on click and is removed on long press. Up and Down are handled
 * by hand between the clear button and the rows, using the requesters passed in from the screen.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun SearchHistorySection(
    history: List<String>,
    itemFocusRequesters: List<FocusRequester>,
    clearFocusRequester: FocusRequester,
    onSearch: (String) -> Unit,
    onClearAll: () -> Unit,
    onRemove: (String) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
        // With an empty history no row requesters exist, so the screen's Down handler in the text
        // field has nowhere to go and does nothing.
        if (history.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    AppStrings.str(R.string.search_no_history),
                    color = Color.Gray,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }
        } else {
            // Header row with the upper-cased title on the left and the clear-all button on the
            // right.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    AppStrings.str(R.string.search_history_title).uppercase(),
                    color = AccentColor.copy(alpha = 0.7f),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.5.sp
                )

                // A shared interaction source lets the focus highlight follow D-pad focus on a
                // plain Text that has been made focusable and clickable.
                val clearInteraction = remember { MutableInteractionSource() }
                val isClearFocused by clearInteraction.collectIsFocusedAsState()
                Text(
                    AppStrings.str(R.string.search_clear_history),
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(if (isClearFocused) AccentColor else Color.Transparent)
                        .focusRequester(clearFocusRequester)
                        .onKeyEvent { event ->
                            if (event.type == KeyEventType.KeyDown &&
                                event.key == Key.DirectionDown &&
                                itemFocusRequesters.isNotEmpty()
                            ) {
                                // Down from the clear button goes to the first history row
                                // whenever there is one.
                                itemFocusRequesters.first().requestFocus()
                                true
                            } else {
                                false
                            }
                        }
                        .clickable(interactionSource = clearInteraction, indication = null) { onClearAll() }
                        .focusable(interactionSource = clearInteraction)
                        .padding(6.dp),
                    color = if (isClearFocused) Color.Black else Color.Gray,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            Spacer(Modifier.height(6.dp))
            // itemFocusRequesters must have at least as many entries as history; the screen
            // rebuilds it together with history so the sizes match.
            history.forEachIndexed { index, item ->
                val interactionSource = remember { MutableInteractionSource() }
                val isFocused by interactionSource.collectIsFocusedAsState()
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .background(if (isFocused) Color.White.copy(alpha = 0.08f) else Color.Transparent)
                        .focusRequester(itemFocusRequesters[index])
                        .onKeyEvent { event ->
                            // Up from the first entry returns to the clear button
                            if (event.type != KeyEventType.KeyDown) {
                                false
                            } else when (event.key) {
                                // Up from row 0 goes back to the clear button; any other row moves
                                // up one. The event is always consumed.
                                Key.DirectionUp -> {
                                    if (index > 0) {
                                        itemFocusRequesters[index - 1].requestFocus()
                                    } else {
                                        clearFocusRequester.requestFocus()
                                    }
                                    true
                                }
                                // Down on the last row isn't consumed, so the default focus search
                                // handles it.
                                Key.DirectionDown -> if (index < itemFocusRequesters.lastIndex) {
                                    itemFocusRequesters[index + 1].requestFocus()
                                    true
                                } else {
                                    false
                                }
                                else -> false
                            }
                        }
                        .combinedClickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onLongClick = { onRemove(item) },
                            onClick = { onSearch(item) }
                        )
                        .focusable(interactionSource = interactionSource)
                        .padding(horizontal = 10.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        Icons.Filled.History,
                        null,
                        tint = if (isFocused) AccentColor else Color.Gray,
                        modifier = Modifier.size(16.dp)
                    )
                    Spacer(Modifier.width(10.dp))
                    Text(
                        item,
                        color = if (isFocused) AccentColor else Color.White,
                        fontSize = 13.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

/**
 * Pushes the trimmed query to the front of the stored history without duplicates, keeps at most
 * ten entries, then sets historyChanged so the screen reloads the history from preferences and
 * shows exactly what was saved.
 */
fun saveSearchHistory(
    context: Context,
    queryState: MutableState<String>,
    historyChanged: MutableState<Boolean>
) {
    // Queries shorter than three characters after trimming are never stored, which matches the
    // search effect's minimum length.
    val newQuery = queryState.value.trim()
    if (newQuery.length < 3) return
    try {
        val trimmed = newQuery.trim()
        if (trimmed.length >= 3) {
            // Removing before inserting keeps each query once. Example: [sport, news, film] plus
            // "news" becomes [news, sport, film].
            val current = PrefsHelper.getSearchHistory(context).toMutableList()
            current.remove(trimmed)
            current.add(0, trimmed)
            // take(10) drops the oldest entries beyond ten.
            val newHistory = current.take(10)
            PrefsHelper.saveSearchHistory(context, newHistory)
        }
        // A failure in reading or saving is logged, and the history state is then left as it was.
        historyChanged.value = true
    } catch (e: Exception) {
        Log.e("GlobalSearchScreen", "Arama geçmişi kaydedilemedi", e)
    }
}

/** The search field's placeholder: the empty-state hint in gray. */
val globalSearchLambda: @Composable () -> Unit = {
    Text(AppStrings.str(R.string.search_empty_state), color = Color.Gray, fontSize = 15.sp)
}
