/*
 * Shows one category of live channels, movies or series as a remote-control-friendly grid with
 * paging, search, sorting and favourites. ContentGridScreen loads a first page whenever the
 * server, user or category changes, then appends further pages as focus nears the end of the
 * loaded items. The grid renders a list that is first filtered by the search query and then
 * sorted. Live items are drawn as single-column rows, and other types as poster cards that write
 * their index into a shared focusedIndex state, which is what triggers paging. Both card kinds
 * tell a short OK press (open) from one held 600 ms (toggle favourite), and sort mode, sort
 * direction and favourites are kept in preferences.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.SurfaceDefaults
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException

/**
 * url, user, pass and categoryId select what fetchPage loads. The type value "live" switches to
 * the row layout and to the saved channel settings, "movie" or "vod" picks the movie empty text, and any
 * other value is treated as series. onContentSelected receives the item id (0 when the item has
 * neither id), the name, the cover url, the plot and the rating.
 */
@Composable
fun ContentGridScreen(
    url: String,
    user: String,
    pass: String,
    categoryId: String,
    categoryName: String,
    type: String,
    totalCount: Int?,
    viewModel: DashboardViewModel?,
    onBack: () -> Unit,
    onContentSelected: (contentId: Int, contentTitle: String?, coverUrl: String?, plot: String?, rating: String?) -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Holds the visible items in load order; paging appends to it and the grid only ever shows a
    // filtered and sorted view of it.
    val items = remember { mutableStateListOf<LiveStream>() }
    // Full live channel list before the saved channel settings are applied
    var allItems by remember { mutableStateOf<List<LiveStream>>(emptyList()) }
    // Keyed on type, so moving to another content type reloads that type's stored sort mode
    // instead of keeping the old one.
    var sortMode by remember(type) { mutableStateOf(PrefsHelper.getSortMode(context, type)) }
    var sortReversed by remember(type) {
        // Read straight from the preference file under "sort_reversed_" plus the type, defaulting
        // to false; the reverse button writes it back through PrefsHelper.setSortReversed.
        mutableStateOf(context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("sort_reversed_$type", false))
    }
    // Read once when this composable enters the composition. "small", "large" and "xlarge" map to
    // wider minimum column widths below, and anything else, including a missing value, falls back
    // to 140 dp.
    val posterSize by remember { mutableStateOf(context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString("content_poster_size", "medium") ?: "medium") }
    // Count of items consumed from the server so far, passed to fetchPage as the offset of the
    // next request.
    val offsetState = remember { mutableIntStateOf(0) }
    val isEndReached = remember { mutableStateOf(false) }
    var isLoading by remember { mutableStateOf(true) }
    // Rebuilt whenever items.size changes, so after each page there is exactly one requester per
    // loaded item, addressed by grid position.
    val focusRequesters = remember(items.size) { items.indices.map { FocusRequester() } }
    val listState = rememberLazyGridState()
    // Stays -1 until a poster card takes focus; the paging effect compares it against the end of
    // the sorted list.
    val focusedIndex = remember { mutableStateOf(-1) }
    var errorMsg by remember { mutableStateOf<String?>(null) }
    var searchQuery by remember { mutableStateOf("") }
    val isLoadingNextPage = remember { mutableStateOf(false) }
    val isSearchVisible = remember { mutableStateOf(false) }
    val hasFocus = remember { mutableStateOf<Boolean?>(null) }
    // Ids of favourited items, filled once from preferences on the IO dispatcher and then updated
    // in memory on each long press.
    val favoritedIds = remember { mutableStateOf<Set<Int>>(emptySet()) }

    LaunchedEffect(Unit) {
        favoritedIds.value = withContext(Dispatchers.IO) { PrefsHelper.getFavoriteIds(context) }
    }

    // Case-insensitive substring match on the name; items without a name never match a non-empty
    // query.
    val filteredItems = if (searchQuery.isEmpty()) items
        else items.filter { it.name?.contains(searchQuery, ignoreCase = true) == true }
    // Live lists keep the order produced by the loader. For other types, "rating" parses a comma
    // as a decimal point, so "7,5" sorts as 7.5, and an unparsable or missing rating counts as 0.0
    // and lands last. "date_added" compares added as a long in the same way.
    val sortedItems = remember(filteredItems, items.size, sortMode, sortReversed, type) {
        if (type == "live") filteredItems
        else {
            val sorted = when (sortMode) {
                "az" -> filteredItems.sortedWith(compareBy<LiveStream, String>(String.CASE_INSENSITIVE_ORDER) { it.name ?: "" })
                "rating" -> filteredItems.sortedByDescending { it.rating?.replace(",", ".")?.toDoubleOrNull() ?: 0.0 }
                "date_added" -> filteredItems.sortedByDescending { it.added?.toLongOrNull() ?: 0L }
                else -> filteredItems
            }
            // Reversal is applied after sorting, so the "default" mode with reversal on shows the
            // load order backwards.
            if (sortReversed) sorted.reversed() else sorted
        }
    }

    // Keyed on categoryId so opening another category moves focus into the grid again.
    val initialFocusDone = remember(categoryId) { mutableStateOf(false) }

    // Runs each time the sorted list, totalCount or the loading flag changes, until focus has been
    // placed once. The default order gives the loaded list itself, so the end of loading is the key.
    LaunchedEffect(sortedItems, totalCount, isLoading) {
        // Moves focus into the grid once the first items are on screen
        if (!initialFocusDone.value && !isLoading && sortedItems.isNotEmpty()) {
            initialFocusDone.value = true
            listState.scrollToItem(0)
            // requestFocus throws while the first card is not yet attached: the grid places it in
            // its next layout, so a few frames are tried. A later change of sortedItems (a sort)
            // leaves focus where it is.
            for (attempt in 0 until 10) {
                if (runCatching { focusRequesters.firstOrNull()?.requestFocus() }.isSuccess) break
                withFrameNanos { }
            }
        }
    }

    // Resets all paging state before fetching, so a new category never continues the previous
    // category's offset or end flag.
    LaunchedEffect(url, user, categoryId) {
        isLoading = true
        errorMsg = null
        isEndReached.value = false
        offsetState.intValue = 0
        // The dashboard's own entries (recently added, history, favourites, watch later, the
        // chosen genre) are not provider categories: ContentGridLoader and the dashboard's lists
        // give their items, all at once.
        val ownList = viewModel?.let { userListStreams(context, it, categoryId) }
        if (viewModel != null && (ownList != null || categoryId.startsWith("last_added_") || categoryId.endsWith("_history") || categoryId.endsWith("_favorites"))) {
            val loadError = mutableStateOf<String?>(null)
            if (ownList != null) items.apply { clear(); addAll(ownList) }
            else ContentGridLoader(categoryId, viewModel, context, url, user, pass, items, mutableStateOf(true), loadError, mutableStateOf(emptyList()), isEndReached, offsetState, type)()
            errorMsg = loadError.value
            isEndReached.value = true
            isLoading = false
            return@LaunchedEffect
        }
        try {
            // offsetState was just reset, so this always requests the page starting at 0.
            val firstPage = withContext(Dispatchers.IO) { fetchPage(url, user, type, pass, categoryId, PAGE_SIZE, offsetState.intValue) }
            // The unfiltered first page is kept only for live content, because only live lists are
            // reapplied to the saved channel settings on resume.
            allItems = if (type == "live") firstPage else emptyList()
            val visible = if (type == "live") PrefsHelper.prepareLiveStreams(context, categoryId, firstPage, null) else firstPage
            items.clear()
            items.addAll(visible)
            // Advances by the raw page size, including items the channel settings hid, so the next
            // request starts after everything already fetched.
            offsetState.intValue = firstPage.size
            // A page shorter than PAGE_SIZE is taken as the last one, and no further page is
            // requested.
            if (firstPage.size < PAGE_SIZE) isEndReached.value = true
        } catch (e: CancellationException) {
            // Rethrowing cancellation lets a category change abort this load silently instead of
            // showing the error text.
            throw e
        } catch (e: Exception) {
            Log.e("ContentGrid", "Error loading content", e)
            errorMsg = context.getString(R.string.error_failed_to_load_list)
        }
        // Cleared after both success and failure, which lets the empty-list text or the error
        // appear.
        isLoading = false
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer is re-registered when the lifecycle owner or category changes, and onDispose
    // removes the old one so resumes are not handled twice.
    DisposableEffect(lifecycleOwner, categoryId) {
        val observer = LifecycleEventObserver { _, event ->
            // Re-applies the saved channel settings to the full list when the screen resumes
            if (event == Lifecycle.Event.ON_RESUME && allItems.isNotEmpty()) {
                // Only the first page is in allItems, so a resume rebuilds items from that page
                // alone.
                val visible = PrefsHelper.prepareLiveStreams(context, categoryId, allItems, null)
                items.clear()
                items.addAll(visible)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
        colors = SurfaceDefaults.colors(containerColor = BgPrimary, contentColor = Color.White)
    ) {
        // Loads the next page once focus gets close to the end of the loaded items
        LaunchedEffect(focusedIndex.value, sortedItems.size) {
            // Triggers when focus is within the last 20 sorted items; for example, with 100 items,
            // focusing index 80 loads more. It is skipped during a search, because the filtered
            // list is shorter than what has been loaded.
            if (searchQuery.isEmpty() && sortedItems.isNotEmpty() && focusedIndex.value >= sortedItems.size - 20) {
                loadNextPage(type, context, categoryId, items, PAGE_SIZE, isEndReached, isLoadingNextPage, url, user, pass, offsetState)
            }
        }
        Column(modifier = Modifier.fillMaxSize().padding(horizontal = 32.dp, vertical = 20.dp)) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = categoryName,
                    style = MaterialTheme.typography.headlineSmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f)
                )
                // The field is only composed while search is open; typing refilters the grid on
                // every change.
                if (isSearchVisible.value) {
                    BasicTextField(
                        value = searchQuery,
                        onValueChange = { searchQuery = it },
                        singleLine = true,
                        textStyle = TextStyle(color = Color.White, fontSize = 14.sp),
                        modifier = Modifier.width(200.dp).background(BgSurface, RoundedCornerShape(8.dp)).padding(horizontal = 10.dp, vertical = 6.dp)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                }
                // Closing the search also clears the query, so the full list returns.
                Button(onClick = {
                    if (isSearchVisible.value) searchQuery = ""
                    isSearchVisible.value = !isSearchVisible.value
                }) {
                    Text(AppStrings.get(R.string.desc_search))
                }
                if (type != "live") {
                    Spacer(modifier = Modifier.width(8.dp))
                    // The cycle runs az, rating, date_added, default and back to az; any unknown
                    // stored mode goes to az.
                    Button(onClick = {
                        // Steps through the sort modes and keeps the choice for this content type
                        val nextMode = when (sortMode) {
                            "az" -> "rating"
                            "rating" -> "date_added"
                            "date_added" -> "default"
                            else -> "az"
                        }
                        sortMode = nextMode
                        PrefsHelper.setSortMode(context, type, nextMode)
                    }) {
                        Text(AppStrings.get(R.string.desc_sort))
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    // Flips the direction and stores it per content type, so the choice survives
                    // reopening the screen.
                    Button(onClick = {
                        sortReversed = !sortReversed
                        PrefsHelper.setSortReversed(context, type, sortReversed)
                    }) {
                        Text(if (sortReversed) "↓" else "↑")
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Records whether focus is anywhere inside the content area.
            Box(modifier = Modifier.fillMaxSize().onFocusChanged { hasFocus.value = it.hasFocus }) {
                // The error text wins over everything. The empty text only appears once loading
                // has finished, and otherwise the grid is shown, even while it is still empty
                // during the first load.
                when {
                    errorMsg != null -> Text(errorMsg ?: "", modifier = Modifier.align(Alignment.Center))
                    sortedItems.isEmpty() && !isLoading -> Text(
                        when (type) {
                            "live" -> AppStrings.get(R.string.empty_no_live_channels)
                            "movie", "vod" -> AppStrings.get(R.string.empty_no_movies)
                            else -> AppStrings.get(R.string.empty_no_series)
                        },
                        modifier = Modifier.align(Alignment.Center)
                    )
                    else -> LazyVerticalGrid(
                        columns = if (type == "live") GridCells.Fixed(1) else GridCells.Adaptive(
                            when (posterSize) {
                                "small" -> 124.dp
                                "large" -> 160.dp
                                "xlarge" -> 180.dp
                                else -> 140.dp
                            }
                        ),
                        state = listState,
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // The index refers to the sorted list, and the focus requester with the
                        // same position is attached to it.
                        this.items(count = sortedItems.size) { index ->
                            val item = sortedItems[index]
                            // Positions beyond the requester list get a plain modifier and so
                            // cannot be focused programmatically.
                            val itemModifier = focusRequesters.getOrNull(index)?.let { Modifier.focusRequester(it) } ?: Modifier
                            val itemId = item.streamId ?: item.seriesId
                            // The stream icon is preferred as the cover, falling back to the
                            // series cover when there is none.
                            val onOpen = {
                                onContentSelected(itemId ?: 0, item.name, item.streamIcon ?: item.cover, item.plot, item.rating)
                            }
                            // Long press adds the item to the favourites or removes it
                            val onToggleFavorite = {
                                if (itemId != null) {
                                    // Toggles membership: for example, id 42 is removed if present
                                    // and added otherwise. The whole new set is then saved.
                                    val updated = if (itemId in favoritedIds.value) favoritedIds.value - itemId else favoritedIds.value + itemId
                                    favoritedIds.value = updated
                                    PrefsHelper.toggleFavorite(context, item.toRecentItem(type, categoryId))
                                }
                            }
                            // Live content uses the single-column row, and every other type uses
                            // the poster card wired to the shared focus index.
                            if (type == "live") {
                                LiveChannelRowCard(item = item, modifier = itemModifier, onLongPress = onToggleFavorite, onClick = onOpen)
                            } else {
                                ContentNetflixCard(
                                    item = item, modifier = itemModifier, onLongPress = onToggleFavorite,
                                    gridState = listState, index = index, focusedIndex = focusedIndex, onClick = onOpen
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

// All state is passed in, so the function only touches what the caller hands it. The guard
// returns early when the end is reached or a load is already running, so rapid focus changes
// cannot start overlapping requests.
internal suspend fun loadNextPage(
    streamType: String,
    ctx: Context,
    catId: String,
    list: SnapshotStateList<LiveStream>,
    pageSize: Int,
    endReached: MutableState<Boolean>,
    loadingMore: MutableState<Boolean>,
    baseUrl: String,
    username: String,
    password: String,
    offset: MutableIntState
) {
    if (endReached.value || loadingMore.value) return
    loadingMore.value = true
    try {
        val fetched = withContext(Dispatchers.IO) {
            fetchPage(baseUrl, username, streamType, password, catId, pageSize, offset.intValue)
        }
        // An empty page means the server has nothing after this offset.
        if (fetched.isEmpty()) {
            endReached.value = true
            return
        }
        val visible = if (streamType == "live") PrefsHelper.prepareLiveStreams(ctx, catId, fetched, null) else fetched
        // An item is identified by streamId, or seriesId when that is null. Items with neither
        // id are never in the set, so they always pass the filter below.
        val knownIds = list.mapNotNull { it.streamId ?: it.seriesId }.toHashSet()
        // Pages can overlap, so only items that are not shown yet are added
        val newItems = visible.filter { (it.streamId ?: it.seriesId) !in knownIds }
        if (newItems.isNotEmpty()) {
            list.addAll(newItems)
        }
        // Grows by the raw page size, including hidden and already-shown items. For example, with
        // an offset of 100 and a fetched page of 50, the offset becomes 150.
        offset.intValue = offset.intValue + fetched.size
        // Stops paging on a short page, or when a whole page held only known items, so a
        // server that keeps repeating results cannot loop forever.
        if (fetched.size < pageSize || fetched.none { (it.streamId ?: it.seriesId) !in knownIds }) endReached.value = true
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("ContentGrid", "Error loading next page", e)
        // After an error no more pages load for this category until the first-page effect runs
        // again and clears the flag.
        endReached.value = true
    } finally {
        // Runs on success, on the early return and on failure, so the in-flight flag never
        // stays set.
        loadingMore.value = false
    }
}

/**
 * One row per live channel with a small logo and a one-line name. OK and touch presses open the
 * channel, and holding OK for 600 ms toggles it as a favourite instead.
 */
@Composable
fun LiveChannelRowCard(
    item: LiveStream,
    modifier: Modifier,
    onLongPress: () -> Unit,
    onClick: () -> Unit
) {
    // When there is no icon an empty model is passed, so the logo box stays blank.
    val imageUrl = item.streamIcon ?: ""
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Stamped with the current time on every open or long press.
    val lastActionAt = remember { mutableLongStateOf(0L) }
    val keyDownAt = remember { mutableLongStateOf(0L) }
    val longPressFired = remember { mutableStateOf(false) }
    val longPressJob = remember { mutableStateOf<Job?>(null) }
    val coroutineScope = rememberCoroutineScope()
    // Remembered per onClick, so the wrapper lambda is only rebuilt when the callback changes.
    val onCardClick: () -> Unit = remember(onClick) {
        {
            lastActionAt.longValue = System.currentTimeMillis()
            onClick()
        }
    }
    Card(
        onClick = onCardClick,
        modifier = modifier.fillMaxWidth().height(56.dp)
            .padding(horizontal = 16.dp, vertical = 2.dp)
            .onPreviewKeyEvent { keyEvent ->
                if (keyEvent.key != Key.Enter && keyEvent.key != Key.DirectionCenter && keyEvent.key != Key.NumPadEnter) {
                    // Keys other than the OK keys pass through unhandled, so D-pad navigation
                    // between rows still works.
                    false
                } else when (keyEvent.type) {
                    KeyEventType.KeyDown -> {
                        // Key repeats arrive as further KeyDown events, only the first one starts the timer
                        if (keyDownAt.longValue == 0L) {
                            // Marks the press as started; until KeyUp resets this to 0, repeated
                            // KeyDown events do nothing.
                            keyDownAt.longValue = System.currentTimeMillis()
                            longPressFired.value = false
                            // If the key is still held after 600 ms, the job fires the long press
                            // and sets the flag that suppresses the click on release.
                            longPressJob.value = coroutineScope.launch {
                                delay(600)
                                longPressFired.value = true
                                lastActionAt.longValue = System.currentTimeMillis()
                                onLongPress()
                            }
                        }
                        // Consuming the OK KeyDown keeps it from the Card's own key handling, so
                        // opening only happens from the KeyUp branch below.
                        true
                    }
                    // For example, releasing after 300 ms cancels the pending job and opens the
                    // channel, while releasing after 700 ms finds the long press already fired and
                    // does not open it.
                    KeyEventType.KeyUp -> {
                        longPressJob.value?.cancel()
                        longPressJob.value = null
                        // Resetting to 0 lets the next press start a fresh timer.
                        keyDownAt.longValue = 0L
                        if (!longPressFired.value) {
                            lastActionAt.longValue = System.currentTimeMillis()
                            onClick()
                        }
                        longPressFired.value = false
                        true
                    }
                    else -> false
                }
            }
            .pointerInput(onClick, onLongPress) {
                // Touch and mouse input take this separate path, which uses the gesture detector's
                // own long-press timing.
                detectTapGestures(
                    onLongPress = {
                        lastActionAt.longValue = System.currentTimeMillis()
                        onLongPress()
                    },
                    onTap = {
                        lastActionAt.longValue = System.currentTimeMillis()
                        onClick()
                    }
                )
            },
        shape = CardDefaults.shape(shape = RoundedCornerShape(8.dp)),
        colors = CardDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.03f),
            focusedContainerColor = Color.White.copy(alpha = 0.12f)
        ),
        scale = CardDefaults.scale(focusedScale = 1f),
        border = CardDefaults.border(
            border = Border(border = BorderStroke(1.dp, Color.White.copy(alpha = 0.05f))),
            focusedBorder = Border(border = BorderStroke(2.dp, FactoryAccentBorder))
        ),
        interactionSource = interactionSource
    ) {
        Row(modifier = Modifier.fillMaxSize().padding(horizontal = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            // A fixed 38 by 32 dp clipped box keeps logos of any size in the same slot.
            Box(modifier = Modifier.width(38.dp).height(32.dp).clip(RoundedCornerShape(6.dp)), contentAlignment = Alignment.Center) {
                AsyncImage(model = imageUrl, contentDescription = null,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier.fillMaxSize())
            }
            Spacer(modifier = Modifier.width(12.dp))
            // The name is dimmed to 80 % opacity unless the row is focused.
            Text(
                text = item.name ?: AppStrings.get(R.string.unknown_name),
                color = if (isFocused) Color.White else Color.White.copy(alpha = 0.8f),
                fontSize = 13.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f)
            )
        }
    }
}

/**
 * Fills the card with the poster and, when a positive rating parses, a one-line rating strip below
 * it.
 */
@Composable
internal fun PosterWithRating(stream: LiveStream, imageUrl: String) {
    // A comma is read as the decimal point, and a missing or unparsable rating becomes 0.0, which
    // hides the strip.
    val rating = stream.rating?.replace(",", ".")?.toDoubleOrNull() ?: 0.0
    Column(modifier = Modifier.fillMaxSize()) {
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            AsyncImage(model = imageUrl, contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize())
            // With no image url, a grey box with the item name covers the poster area instead.
            if (imageUrl.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize().background(Color.DarkGray), contentAlignment = Alignment.Center) {
                    Text(stream.name ?: AppStrings.get(R.string.unknown_name), color = Color.White, fontSize = 10.sp,
                        modifier = Modifier.padding(4.dp),
                        textAlign = TextAlign.Center)
                }
            }
        }
        // For example, "85" shows as 8.5/10 and "7,2" as 7.2/10. Locale.US keeps the decimal point
        // whatever the device language is.
        if (rating > 0) {
            // Ratings above 10 are on a 100 point scale
            val rStr = if (rating > 10) String.format(Locale.US, "%.1f", rating / 10.0) else String.format(Locale.US, "%.1f", rating)
            // The rating strip takes its natural height, and the poster box above takes the
            // remaining space through its weight.
            Row(modifier = Modifier.fillMaxWidth().background(Color(0xFF16161C)).padding(vertical = 2.dp),
                horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                Box(modifier = Modifier.background(Color(0xFFF5C518), RoundedCornerShape(2.dp)).padding(horizontal = 2.dp, vertical = 0.5.dp)) {
                    Text("IMDb", color = Color.Black, fontSize = 6.sp, fontWeight = FontWeight.Bold)
                }
                Spacer(modifier = Modifier.width(3.dp))
                Text("$rStr/10", color = Color.White, fontSize = 8.sp, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}

/**
 * A poster card for a movie or series: a 2:3 image with an optional rating, and the name beneath
 * it. When focused it publishes its index into focusedIndex, which drives paging in the grid, and
 * scrolls itself into view. OK presses open it, and holding OK for 600 ms runs onLongPress.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ContentNetflixCard(
    item: LiveStream,
    modifier: Modifier,
    onHandlerCall: (Int) -> Unit = {},
    onLongPress: () -> Unit,
    gridState: LazyGridState,
    index: Int,
    focusedIndex: MutableState<Int>,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The stream icon is preferred, then the cover; an empty string makes the poster show the name
    // placeholder.
    val imageUrl = item.streamIcon ?: item.cover ?: ""
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Used to scroll the grid so that the whole card, plus a margin, is visible.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    var cardSize by remember { mutableStateOf(IntSize.Zero) }
    val density = LocalDensity.current
    // Re-runs when focus or the measured size changes. A card that gains focus before it has been
    // measured can therefore scroll once its size arrives.
    LaunchedEffect(isFocused, cardSize) {
        if (isFocused) {
            // Publishing the index here is what lets the screen decide when to load the next page.
            focusedIndex.value = index
            onHandlerCall(index)
            // Focusing the first card scrolls the grid fully to the top.
            if (index == 0) gridState.animateScrollToItem(0)
            if (cardSize != IntSize.Zero) {
                // Keeps some space around the focused card so its title stays visible
                val margin = with(density) { 24.dp.toPx() }
                bringIntoViewRequester.bringIntoView(Rect(0f, -margin, cardSize.width.toFloat(), cardSize.height + margin))
            }
        }
    }
    val lastActionAt = remember { mutableLongStateOf(0L) }
    val keyDownAt = remember { mutableLongStateOf(0L) }
    val longPressJob = remember { mutableStateOf<Job?>(null) }
    val longPressFired = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    // Fixed at 124 dp wide, and the measured size feeds the bring-into-view rectangle above.
    Column(
        modifier = modifier.width(124.dp)
            .onSizeChanged { size -> cardSize = size }
            .bringIntoViewRequester(bringIntoViewRequester),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Card(
            onClick = onClick,
            modifier = Modifier.aspectRatio(0.6666667f).fillMaxWidth()
                .zIndex(if (isFocused) 1f else 0f)
                .onPreviewKeyEvent { keyEvent ->
                    if (keyEvent.key != Key.Enter && keyEvent.key != Key.DirectionCenter && keyEvent.key != Key.NumPadEnter) {
                        false
                    } else when (keyEvent.type) {
                        KeyEventType.KeyDown -> {
                            // Key repeats arrive as further KeyDown events, only the first one starts the timer
                            if (keyDownAt.longValue == 0L) {
                                // Only the first KeyDown of a press starts the 600 ms long-press
                                // timer; key repeats are ignored until KeyUp.
                                keyDownAt.longValue = System.currentTimeMillis()
                                longPressFired.value = false
                                longPressJob.value = coroutineScope.launch {
                                    delay(600)
                                    longPressFired.value = true
                                    lastActionAt.longValue = System.currentTimeMillis()
                                    onLongPress()
                                }
                            }
                            // The OK KeyDown is consumed, so opening comes only from the KeyUp
                            // branch.
                            true
                        }
                        // Cancels a pending long press, and opens the item only if the long press
                        // has not already fired during this hold.
                        KeyEventType.KeyUp -> {
                            longPressJob.value?.cancel()
                            longPressJob.value = null
                            keyDownAt.longValue = 0L
                            if (!longPressFired.value) {
                                lastActionAt.longValue = System.currentTimeMillis()
                                onClick()
                            }
                            longPressFired.value = false
                            true
                        }
                        else -> false
                    }
                }
                .pointerInput(onClick, onLongPress) {
                    // Touch and mouse presses bypass the key timer and use the gesture detector's
                    // tap and long-press callbacks.
                    detectTapGestures(
                        onLongPress = {
                            lastActionAt.longValue = System.currentTimeMillis()
                            onLongPress()
                        },
                        onTap = {
                            lastActionAt.longValue = System.currentTimeMillis()
                            onClick()
                        }
                    )
                },
            shape = CardDefaults.shape(shape = RoundedCornerShape(12.dp)),
            colors = CardDefaults.colors(containerColor = BgSurface, focusedContainerColor = Color.White.copy(alpha = 0.08f)),
            scale = CardDefaults.scale(focusedScale = 1f),
            border = CardDefaults.border(
                border = Border(border = BorderStroke(1.dp, Color.White.copy(alpha = 0.06f)), shape = RoundedCornerShape(12.dp)),
                focusedBorder = Border(border = BorderStroke(1.5.dp, Color.White), shape = RoundedCornerShape(12.dp))
            ),
            interactionSource = interactionSource
        ) {
            // The poster and the rating strip fill the card's 2:3 area.
            PosterWithRating(item, imageUrl)
        }
        Spacer(modifier = Modifier.height(4.dp))
        // The name scrolls as a marquee only while the card is focused; otherwise it is cut with
        // an ellipsis on a single line.
        Text(
            text = item.name ?: AppStrings.get(R.string.unknown_name),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 2.dp)
                .then(if (isFocused) Modifier.basicMarquee() else Modifier),
            color = if (isFocused) Color.White else Color(0xFFA0A0A0),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall.copy(
                fontSize = 13.sp,
                fontWeight = if (isFocused) FontWeight.Medium else FontWeight.Light
            )
        )
    }
}
