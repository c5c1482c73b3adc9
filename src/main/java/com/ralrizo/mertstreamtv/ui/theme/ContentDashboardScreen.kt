/*
 * Browses one content type (live, vod or series) of an account: the view model's category list
 * (its own entries such as favourites, history, recently added and genres, then the visible
 * provider categories in the saved order) on the left, the chosen entry's items on the right, as
 * ContentGridLoader loads them (a page at a time for a provider category). Picking a category
 * reports it through onCategory, after the parental PIN when the category is locked; picking an
 * item reports it through onSelect (id, title, poster, plot, rating). The top bar opens search
 * within this type or across all, the EPG guide for live, and the full grid of the chosen category.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material3.DropdownMenu
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.TravelExplore
import androidx.compose.material.icons.filled.ViewList
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import kotlinx.coroutines.launch
import android.widget.Toast
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.genres.GenreItem
import com.ralrizo.mertstreamtv.genres.GenrePickerDialog
import com.ralrizo.mertstreamtv.genres.GenreRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun ContentDashboardScreen(
    serverUrl: String,
    username: String,
    password: String,
    categoryId: String,
    contentType: String,
    focusedId: Int,
    onCategory: (String, String) -> Unit,
    onBack: () -> Unit,
    onSelect: (Int, String?, String?, String?, String?) -> Unit,
    onSearch: (String, String) -> Unit,
    onSearchAll: () -> Unit,
    onEpg: () -> Unit,
    onGrid: (String, String) -> Unit,
    dashboardViewModel: DashboardViewModel
) {
    val context = LocalContext.current
    BackHandler(onBack = onBack)
    val viewModel = dashboardViewModel
    var genres by remember { mutableStateOf<List<GenreItem>?>(null) }
    // Counts the picks of the genres entry, so that picking it again (the same id) reloads the picker.
    var genrePicks by remember { mutableIntStateOf(0) }
    // The chosen entry's items as ContentGridLoader fills them: first page, then further pages
    // (ContentGridLoadPageAction) as focus nears the end.
    val items = remember { mutableStateListOf<LiveStream>() }
    val itemsLoading = remember { mutableStateOf(true) }
    val loadError = remember { mutableStateOf<String?>(null) }
    val loadedList = remember { mutableStateOf<List<LiveStream>>(emptyList()) }
    val endReached = remember { mutableStateOf(false) }
    val loadingMore = remember { mutableStateOf(false) }
    val offset = remember { mutableIntStateOf(0) }
    val scope = rememberCoroutineScope()
    // A locked category waits here (id, name) for the parental PIN.
    var lockedPick by remember { mutableStateOf<Pair<String, String>?>(null) }
    var pin by remember { mutableStateOf("") }

    LaunchedEffect(serverUrl, username, password, contentType) {
        dashboardSourceUpdate(viewModel, context, serverUrl, username, password, contentType)
    }
    val categories = viewModel.categories.value.takeIf { it.isNotEmpty() || !viewModel.isLoading.value }
    LaunchedEffect(categories) {
        val list = categories.orEmpty()
        if (list.isNotEmpty() && list.none { it.categoryId == categoryId }) {
            val open = list.filterNot { isCategoryLocked(context, contentType, it.categoryId) }
            // The view model's choice (the first provider category), else the next open one after it: the own
            // entries before it (watch later, favourites, history) may be empty.
            val from = list.indexOfFirst { it.categoryId == viewModel.selectedCategoryId.value }
            val first = open.firstOrNull { list.indexOf(it) >= from } ?: open.firstOrNull() ?: return@LaunchedEffect
            onCategory(first.categoryId, PrefsHelper.getCustomCategoryNames(context)[first.categoryId] ?: first.categoryName)
        }
    }
    val recentVod = viewModel.vodRecentlyAdded.value
    val recentSeries = viewModel.seriesRecentlyAdded.value
    val genreStreams = viewModel.genreCategories.value
    LaunchedEffect(serverUrl, username, contentType, categoryId, recentVod, recentSeries, genreStreams, genrePicks) {
        if (categoryId.isEmpty()) return@LaunchedEffect
        if (categoryId == "genres_entry") {
            items.clear()
            itemsLoading.value = false
            genres = runCatching { GenreRepository.genres(context, contentType == "vod") }.getOrDefault(emptyList())
            return@LaunchedEffect
        }
        val own = userListStreams(context, viewModel, categoryId)
        if (own != null) {
            items.clear()
            items.addAll(own)
            endReached.value = true
            loadError.value = null
            itemsLoading.value = false
        } else {
            ContentGridLoader(categoryId, viewModel, context, serverUrl, username, password, items, itemsLoading, loadError, loadedList, endReached, offset, contentType)()
        }
    }
    val pickable = genres
    if (pickable != null) {
        GenrePickerDialog(pickable, viewModel.selectedGenre.value, { genres = null }) { genre ->
            genres = null
            viewModel.selectGenre(context, serverUrl, username, password, contentType, genre)
            if (genre != null) onCategory("genre_active", viewModel.selectedGenreLabel.value)
        }
    }

    val names = remember(categories) { PrefsHelper.getCustomCategoryNames(context) }
    val categoryName = categories?.firstOrNull { it.categoryId == categoryId }?.let { names[it.categoryId] ?: it.categoryName } ?: ""
    // The chosen category holds focus when the screen opens (a poster to get it back takes it later), and focus
    // coming back from the posters lands on it.
    val categoryFocus = remember { FocusRequester() }
    val categoryListState = rememberLazyListState()
    LaunchedEffect(categoryName.isNotEmpty()) {
        if (categoryName.isNotEmpty()) { snapshotFlow { categoryListState.layoutInfo.visibleItemsInfo.any { it.key == categoryId } }.first { it }; withFrameNanos { }; runCatching { categoryFocus.requestFocus() } }
    }
    Column(modifier = Modifier.fillMaxSize().background(BgPrimary)) {
        DashboardHeader(
            categoryName, "", onSearchAll, onEpg, { onGrid(categoryId, categoryName) }, contentType == "live",
            "", {}, false, { onSearch(it, contentType) }, loading = loadingMore.value, showGrid = categoryId.isNotEmpty()
        )
        Row(modifier = Modifier.fillMaxSize()) {
            LazyColumn(
                state = categoryListState,
                modifier = Modifier.width(260.dp).fillMaxHeight().padding(8.dp)
                    .focusProperties { enter = { if (categoryListState.layoutInfo.visibleItemsInfo.any { it.key == categoryId }) categoryFocus else FocusRequester.Default } }
                    .focusGroup(),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                items(categories.orEmpty(), key = { it.categoryId }) { category ->
                    val name = names[category.categoryId] ?: category.categoryName
                    DashboardRow(name, category.categoryId == categoryId, if (category.categoryId == categoryId) Modifier.focusRequester(categoryFocus) else Modifier) {
                        if (isCategoryLocked(context, contentType, category.categoryId)) lockedPick = category.categoryId to name
                        else { if (category.categoryId == "genres_entry") genrePicks++; onCategory(category.categoryId, name) }
                    }
                }
            }
            Box(modifier = Modifier.weight(1f).fillMaxHeight().padding(8.dp)) {
                when {
                    categories == null || (categoryId.isNotEmpty() && itemsLoading.value && items.isEmpty()) ->
                        CircularProgressIndicator(Modifier.align(Alignment.Center), color = AccentColor)
                    items.isEmpty() -> Text(
                        loadError.value ?: AppStrings.composeString(R.string.no_content),
                        color = Color.Gray, modifier = Modifier.align(Alignment.Center)
                    )
                    else -> DashboardGrid(items, contentType, focusedId, onSelect) {
                        scope.launch { ContentGridLoadPageAction(contentType, context, categoryId, items, endReached, loadingMore, serverUrl, username, password, offset).run() }
                    }
                }
            }
        }
    }
    val pick = lockedPick
    if (pick != null) {
        val fieldFocus = remember { FocusRequester() }
        val confirmFocus = remember { FocusRequester() }
        val cancelFocus = remember { FocusRequester() }
        LockPasswordDialog(
            AppStrings.composeString(R.string.parental_lock_title), pin, { pin = it }, fieldFocus, confirmFocus, cancelFocus,
            { lockedPick = null; pin = "" }
        ) { entered ->
            if (PrefsHelper.isParentPassword(context, entered)) {
                PrefsHelper.markParentUnlocked()
                lockedPick = null
                pin = ""
                onCategory(pick.first, pick.second)
            } else {
                Toast.makeText(context, AppStrings.getString(context, R.string.incorrect_password), Toast.LENGTH_SHORT).show()
            }
        }
    }
}

/**
 * The items of the dashboard's own entries that ContentGridLoader does not load (watch later, the
 * chosen genre, premium folders) as streams; null for the others (favourites, history, recently
 * added and the provider categories).
 */
internal fun userListStreams(context: android.content.Context, viewModel: DashboardViewModel, categoryId: String): List<LiveStream>? {
    val series = categoryId.startsWith("series_")
    fun List<RecentItem>.ofKind() = filter { if (series) it.type == "series" else it.type == "vod" || it.type == "movie" }
        .map { item ->
            val id = item.id.toIntOrNull()
            if (series) LiveStream(seriesId = id, name = item.name, cover = item.poster, categoryId = item.categoryId)
            else LiveStream(streamId = id, name = item.name, streamIcon = item.poster, categoryId = item.categoryId)
        }
    return when (categoryId) {
        "movie_watch_later", "series_watch_later" -> PrefsHelper.getWatchLater(context).ofKind()
        "genre_active" -> viewModel.genreCategories.value
        else -> if (categoryId.startsWith("premium_dash_folder_")) emptyList() else null
    }
}

/** A category the parental lock keeps closed until the PIN is entered (as the live screens read it). */
internal fun isCategoryLocked(context: android.content.Context, type: String, categoryId: String): Boolean =
    PrefsHelper.isCategoryLockEnabled(context) && !PrefsHelper.isCategoryLockBypassed() &&
        categoryId in PrefsHelper.getLockedCategoryIds(context, type, null)

/** Loads a type's categories into the view model, which adds its own entries and the saved order. */
internal suspend fun loadCategories(context: android.content.Context, viewModel: DashboardViewModel, url: String, user: String, type: String, pass: String) {
    try {
        val fresh = fetchCategories(url, user, pass, type)
        viewModel.currentCategories = fresh
        viewModel.lastFetchTime = System.currentTimeMillis()
        viewModel.applyFiltersAndSorting(context, type, fresh)
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            viewModel.setLoading(false)
            Toast.makeText(context, e.localizedMessage ?: e.toString(), Toast.LENGTH_LONG).show()
        }
    } finally {
        viewModel.prefetchDone = false
    }
}

/**
 * The dashboard's top bar: the shown entry's title (and subtitle when given), a small spinner while
 * more items load, then search within the type (onSearch with the query), search across all, the
 * EPG guide (showEpg) and the full grid (showGrid). While searchVisible the title gives way to the
 * inline search field (holding query, labelled with the subtitle, the keyboard's search action
 * handing the query to onSearch) and a back arrow that runs onCloseSearch.
 */
@Composable
fun DashboardHeader(
    title: String,
    subtitle: String,
    onSearchAll: () -> Unit,
    onEpg: () -> Unit,
    onGrid: () -> Unit,
    showEpg: Boolean,
    query: String,
    onQueryChange: (String) -> Unit,
    searchVisible: Boolean,
    onSearch: (String) -> Unit,
    searchFocus: FocusRequester = remember { FocusRequester() },
    fieldFocus: FocusRequester = remember { FocusRequester() },
    loading: Boolean = false,
    showGrid: Boolean = true,
    onCloseSearch: () -> Unit = {}
) {
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        if (searchVisible) {
            CategoryActionButton(Icons.AutoMirrored.Filled.ArrowBack, null, onClick = onCloseSearch)
            OutlinedTextField(
                value = query,
                onValueChange = onQueryChange,
                singleLine = true,
                label = if (subtitle.isNotEmpty()) { { Text(subtitle) } } else null,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { onSearch(query) }),
                modifier = Modifier.weight(1f).focusRequester(fieldFocus)
            )
        } else {
            Text(title, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold, maxLines = 1)
            if (subtitle.isNotEmpty()) Text(subtitle, color = Color.Gray, fontSize = 13.sp, maxLines = 1, modifier = Modifier.padding(start = 8.dp))
            Spacer(Modifier.weight(1f))
        }
        if (loading) CircularProgressIndicator(Modifier.size(18.dp), color = AccentColor, strokeWidth = 2.dp)
        CategoryActionButton(Icons.Filled.Search, AppStrings.composeString(R.string.action_search), modifier = Modifier.focusRequester(searchFocus)) { onSearch(query) }
        CategoryActionButton(Icons.Filled.TravelExplore, null, onClick = onSearchAll)
        if (showEpg) CategoryActionButton(Icons.Filled.ViewList, AppStrings.composeString(R.string.epg), onClick = onEpg)
        if (showGrid) CategoryActionButton(Icons.Filled.GridView, null, onClick = onGrid)
    }
}

/**
 * The browsing grid header's sort button: opens the sort menu (SortMenuButtonDropdownContent) with
 * the current sort, the toggle and, when both are given, the card size; picks go to the callbacks.
 */
@Composable
fun DashboardHeader(
    selectedSort: String,
    onSortSelected: (String) -> Unit,
    isChecked: Boolean,
    onToggle: (Boolean) -> Unit,
    selectedSize: String? = null,
    onSizeSelected: ((String) -> Unit)? = null
) {
    val expanded = remember { mutableStateOf(false) }
    IconButton(onClick = { expanded.value = true }) {
        Icon(Icons.AutoMirrored.Filled.Sort, AppStrings.composeString(R.string.desc_sort), tint = Color.White)
    }
    val content = SortMenuButtonDropdownContent(onToggle, isChecked, selectedSize, onSizeSelected, onSortSelected, selectedSort, expanded)
    DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }, containerColor = DialogSurfaceColor) {
        with(content) { Content() }
    }
}

@Composable
private fun DashboardGrid(
    list: List<LiveStream>, contentType: String, focusedId: Int,
    onSelect: (Int, String?, String?, String?, String?) -> Unit, onNearEnd: () -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    val focusIndex = list.indexOfFirst { (it.streamId ?: it.seriesId) == focusedId }
    val gridState = rememberLazyGridState()
    LaunchedEffect(focusIndex) { if (focusIndex >= 0) { gridState.scrollToItem(focusIndex); withFrameNanos { }; runCatching { focusRequester.requestFocus() } } }
    // The next page loads once the last ten loaded items come into view.
    LaunchedEffect(gridState) {
        snapshotFlow { (gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1) to list.size }
            .collect { (last, size) -> if (size > 0 && last >= size - 10) onNearEnd() }
    }
    LazyVerticalGrid(
        state = gridState,
        columns = if (contentType == "live") GridCells.Adaptive(220.dp) else GridCells.Adaptive(130.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        modifier = Modifier.fillMaxSize()
    ) {
        items(list.size) { index ->
            val stream = list[index]
            val id = stream.streamId ?: stream.seriesId ?: 0
            val modifier = if (index == focusIndex) Modifier.focusRequester(focusRequester) else Modifier
            PosterTile(stream.name ?: "", stream.streamIcon ?: stream.cover, contentType == "live", modifier) {
                onSelect(id, stream.name, stream.streamIcon ?: stream.cover, stream.plot, stream.rating)
            }
        }
    }
}

@Composable
internal fun DashboardRow(text: String, selected: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    val source = remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    Text(
        text,
        color = if (focused) Color.Black else if (selected) AccentColor else Color.White,
        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp))
            .background(if (focused) Color.White else Color.Transparent)
            .clickable(interactionSource = source, indication = null, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp)
    )
}

@Composable
internal fun PosterTile(title: String, image: String?, wide: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    val source = remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    Column(
        modifier = modifier.clip(RoundedCornerShape(10.dp)).background(BgSurface)
            .then(if (focused) Modifier.border(3.dp, AccentColor, RoundedCornerShape(10.dp)) else Modifier)
            .clickable(interactionSource = source, indication = null, onClick = onClick)
    ) {
        AsyncImage(
            image, title,
            modifier = Modifier.fillMaxWidth().aspectRatio(if (wide) 1.6f else 0.68f).background(Color(0xFF0F1114)),
            contentScale = if (wide) ContentScale.Fit else ContentScale.Crop
        )
        Text(title, color = Color.White, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(8.dp))
    }
}

/**
 * Asks [requester] for focus unless the grid is in the middle of a programmatic scroll; true when
 * the request went through, false when the caller should retry (FocusGridEffect).
 */
fun tryRequestFocus(controller: ContentGridController, requester: FocusRequester): Boolean =
    !controller.scrollInProgress && runCatching { requester.requestFocus() }.isSuccess

/**
 * Brings the dashboard's focus back after its lists change: the category column scrolls to the
 * selected category, the grid goes back to its first item when it has any, and the pending-focus
 * flag asks the grid to take focus once laid out.
 */
fun updateDashboardFocus(
    categories: List<*>,
    controller: ContentGridController,
    items: List<*>,
    scope: kotlinx.coroutines.CoroutineScope,
    selectedCategory: androidx.compose.runtime.MutableState<Any?>,
    focusOnGrid: androidx.compose.runtime.MutableState<Any?>,
    pendingFocus: androidx.compose.runtime.MutableState<Any?>,
    categoryListState: androidx.compose.foundation.lazy.LazyListState
) {
    val index = categories.indexOf(selectedCategory.value).coerceAtLeast(0)
    scope.launch { categoryListState.scrollToItem(index) }
    if (items.isNotEmpty()) {
        controller.scrollToPosition(0)
        focusOnGrid.value = true
        pendingFocus.value = true
    } else {
        focusOnGrid.value = false
    }
}
