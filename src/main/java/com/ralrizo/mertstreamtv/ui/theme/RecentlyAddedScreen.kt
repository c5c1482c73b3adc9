/*
 * Renders a TV screen of recently added live, movie and series entries, with section buttons on
 * the left and the chosen section's items on the right as a list or an adaptive grid. Picking a
 * section changes the view model's category index, which changes the cache key; a missing key
 * triggers a fetch whose result is stored in the view model's data map. Two private composables
 * draw one entry each (a grid card or a list row). Both track their own focus to draw an accent
 * border and format the entry's timestamp as a Turkish-locale date. Focus moves explicitly between
 * the view toggle, the section buttons and the items through FocusRequesters.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.SeriesEpisode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Grid cell for one entry; width is capped at 150dp, so the grid's 132dp adaptive minimum leaves
 * each card between 132 and 150dp wide.
 */
@Composable
internal fun RecentlyAddedCard(
    entry: RecentEntry, isLarge: Boolean, modifier: Modifier,
    onShown: () -> Unit, onClick: () -> Unit
) {
    val stream = entry.stream
    val category = entry.category
    val addedAt = entry.addedMillis
    // The same interaction source feeds both the clickable and the focus state, so D-pad focus on
    // the card is what isFocused reports.
    val focusSource = remember { MutableInteractionSource() }
    val isFocused by focusSource.collectIsFocusedAsState()
    // Runs onShown once each time focus arrives, not on every recomposition, because the effect
    // restarts only when isFocused changes.
    LaunchedEffect(isFocused) { if (isFocused) onShown() }

    // A zero or negative addedAt gives an empty string, which hides the date badge; for example,
    // addedAt = 0 shows no badge.
    val date = remember(addedAt) {
        if (addedAt > 0) SimpleDateFormat("dd MMM", Locale("tr")).format(Date(addedAt)) else ""
    }

    // The border width drops to 0dp when unfocused, so focus changes the outline without moving
    // the layout.
    Column(
        modifier = modifier.widthIn(max = 150.dp).fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color(0xFF1A1D22))
            .border(if (isFocused) 3.dp else 0.dp, if (isFocused) AccentColor else Color.Transparent, RoundedCornerShape(10.dp))
            .clickable(interactionSource = focusSource, indication = null, onClick = onClick)
    ) {
        // Live entries use a wide 1.6 ratio for channel logos; other types use a 0.68 poster
        // ratio.
        Box(
            modifier = Modifier.fillMaxWidth().aspectRatio(if (isLarge) 1.6f else 0.68f).background(Color(0xFF0F1114)),
            contentAlignment = Alignment.Center
        ) {
            // The cover is tried only when streamIcon is null; a non-null but blank streamIcon
            // skips the cover and falls to the branch below.
            val icon = stream.streamIcon ?: stream.cover
            if (!icon.isNullOrBlank()) {
                // Large cards fit the logo with padding and show the placeholder drawable on load
                // error; poster cards crop edge to edge and show nothing on error.
                AsyncImage(
                    icon, null,
                    modifier = Modifier.fillMaxSize().padding(if (isLarge) 10.dp else 0.dp),
                    error = if (isLarge) painterResource(R.drawable.ic_app_logo_large) else null,
                    contentScale = if (isLarge) ContentScale.Fit else ContentScale.Crop
                )
            } else if (isLarge) {
                // With no usable icon, only large cards draw the placeholder; poster cards keep
                // the plain dark box.
                Image(painterResource(R.drawable.ic_app_logo_large), null, modifier = Modifier.fillMaxSize().padding(14.dp), contentScale = ContentScale.Fit)
            }
            // The badge sits over the image's top-left corner, inside the image box.
            if (date.isNotEmpty()) {
                Surface(modifier = Modifier.align(Alignment.TopStart), shape = RoundedCornerShape(topEnd = 10.dp, bottomStart = 8.dp), color = Color.Black.copy(alpha = 0.65f)) {
                    RecentlyAddedCardLabel(date)
                }
            }
        }
        Text(
            stream.name ?: "", modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp),
            color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.ExtraBold,
            overflow = TextOverflow.Ellipsis, maxLines = 1
        )
        // Empty category names are skipped, so the card ends after the title line.
        if (category.categoryName.isNotEmpty()) Text(
            category.categoryName, modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
            color = Color.Gray, fontSize = 10.sp, overflow = TextOverflow.Ellipsis, maxLines = 1
        )
    }
}

/**
 * List counterpart of RecentlyAddedCard with the same focus, icon and fallback rules, laid out as
 * a thumbnail beside a text column.
 */
@Composable
internal fun RecentlyAddedRow(
    entry: RecentEntry, isLarge: Boolean, modifier: Modifier,
    onShown: () -> Unit, onClick: () -> Unit
) {
    val stream = entry.stream
    val category = entry.category
    val addedAt = entry.addedMillis
    val focusSource = remember { MutableInteractionSource() }
    val isFocused by focusSource.collectIsFocusedAsState()
    LaunchedEffect(isFocused) { if (isFocused) onShown() }

    // Unlike the card, the row has room for the year, so the pattern includes it.
    val date = remember(addedAt) {
        if (addedAt > 0) SimpleDateFormat("dd MMM yyyy", Locale("tr")).format(Date(addedAt)) else ""
    }

    // The padding is applied after clickable, so the whole padded area responds to clicks and
    // focus.
    Row(
        modifier = modifier.fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFF1A1D22))
            .border(if (isFocused) 2.dp else 0.dp, if (isFocused) AccentColor else Color.Transparent, RoundedCornerShape(12.dp))
            .clickable(interactionSource = focusSource, indication = null, onClick = onClick)
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Live thumbnails get 52dp against 48dp for others.
        val size = if (isLarge) 52.dp else 48.dp
        Box(
            modifier = Modifier.size(size).clip(RoundedCornerShape(8.dp)).background(Color(0xFF0F1114)),
            contentAlignment = Alignment.Center
        ) {
            val icon = stream.streamIcon ?: stream.cover
            if (!icon.isNullOrBlank()) {
                AsyncImage(
                    icon, null,
                    modifier = Modifier.fillMaxSize().padding(if (isLarge) 6.dp else 0.dp),
                    error = if (isLarge) painterResource(R.drawable.ic_app_logo_large) else null,
                    contentScale = if (isLarge) ContentScale.Fit else ContentScale.Crop
                )
            } else if (isLarge) {
                Image(painterResource(R.drawable.ic_app_logo_large), null, modifier = Modifier.fillMaxSize().padding(8.dp), contentScale = ContentScale.Fit)
            }
        }
        Spacer(Modifier.width(12.dp))
        // The weight lets the text column take the width left after the thumbnail and spacer, so
        // the ellipsis applies at the row's edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(stream.name ?: "", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold, overflow = TextOverflow.Ellipsis, maxLines = 1)
            if (date.isNotEmpty()) Text(date, color = AccentColor.copy(alpha = 0.85f), fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
            if (category.categoryName.isNotEmpty()) Text(category.categoryName, color = Color.Gray, fontSize = 11.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
        }
    }
}

/**
 * Keeps the recent items in the view model, so a section fetched once is reused when the user
 * switches back. The settings key in shared preferences keeps the list or grid choice between
 * visits.
 */
@Composable
fun RecentlyAddedScreen(
    url: String, user: String, pass: String,
    onBack: () -> Unit, onOpenContent: (contentType: String, contentId: Int, title: String?, category: Category, targetStream: LiveStream) -> Unit
) {
    val context = LocalContext.current
    val viewModel: RecentlyAddedViewModel = viewModel()

    // Index i of these keys matches index i of the labels and of categoryFocusRefs, so all three
    // lists must stay the same length and order.
    val sectionKeys = listOf("live", "vod", "series")
    val sectionLabels = listOf(AppStrings.string(R.string.section_live_tv), AppStrings.string(R.string.section_movies), AppStrings.string(R.string.section_series))

    // Read once when the screen enters composition; later changes are written back by the toggle
    // button.
    var isGridView by remember {
        mutableStateOf(context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("recently_added_grid_view", false))
    }

    val data = viewModel.data
    var isLoading by remember { mutableStateOf(false) }

    // Changing categoryIndex changes contentType, which changes cacheKey and restarts the loading
    // effect below.
    val contentType = sectionKeys[viewModel.categoryIndex.intValue]
    // For example, section 1 yields "vod|" followed by the server, user and password.
    val cacheKey = "${contentType}|$url|$user|$pass"

    // Loads the section once per server/account and caches it in the view model's map
    LaunchedEffect(cacheKey, url, user, pass) {
        // A stored result, even an empty list, is not null, so it is never fetched again; only a
        // missing key starts a load.
        if (data[cacheKey] == null) {
            isLoading = true
            data[cacheKey] = fetchRecentlyAdded(context, url, user, pass, contentType)
            isLoading = false
        } else {
            isLoading = false
        }
    }

    // Before the first fetch finishes, the key is absent and the content area renders as empty.
    val currentItems = data[cacheKey] ?: emptyList()

    // One requester per section button, indexed like sectionKeys.
    val categoryFocusRefs = remember { List(3) { FocusRequester() } }
    val firstCategoryFocus = categoryFocusRefs.first()
    val contentFocusRef = remember { FocusRequester() }
    // Recreated whenever the item list changes, so itemFocusRefs[index] always exists for every
    // item drawn.
    val itemFocusRefs = remember(currentItems) { List(currentItems.size) { FocusRequester() } }

    // New scroll states per section make each section open at its top.
    val listState = remember(contentType) { LazyListState() }
    val gridState = remember(contentType) { LazyGridState() }

    // Never reset here, so only the first non-empty result moves focus: to the entry focused last
    // in this section (RecentlyAddedScrollEffect), else to the first item.
    val focusRestored = remember { mutableStateOf(false) }

    // Waits for loading to end before moving focus, since the items do not exist while the spinner
    // is shown. Keyed on the stored result, not currentItems: an empty result stored before the
    // next frame leaves currentItems and isLoading as they were and would never restart it.
    LaunchedEffect(data[cacheKey], isLoading) {
        if (isLoading) return@LaunchedEffect
        if (currentItems.isEmpty()) {
            // An empty section sends focus back to its own section button; runCatching swallows
            // the failure if that requester is not attached yet.
            runCatching { categoryFocusRefs[viewModel.categoryIndex.intValue].requestFocus() }
        } else if (!focusRestored.value) {
            // Marks the flag itself before scrolling, so a restart of this effect cannot move focus twice.
            RecentlyAddedScrollEffect(
                currentItems, viewModel, contentType, focusRestored, mutableStateOf(true), mutableStateOf(isGridView),
                gridState, listState, itemFocusRefs, itemFocusRefs
            )
        }
    }
    // The cells of the grid's first row hand D-pad up to the section buttons.
    val gridColumns by remember(gridState) {
        derivedStateOf { gridState.layoutInfo.visibleItemsInfo.count { it.row == 0 }.coerceAtLeast(1) }
    }
    // The item composables hand the section, category and id of a chosen entry; its stream is looked up here.
    val onSelectEntry: (String, String, String, Int?, String) -> Unit = remember(currentItems, onOpenContent) {
        { type, _, _, id, name ->
            currentItems.firstOrNull { (it.stream.streamId ?: it.stream.seriesId) == id }?.let { entry ->
                onOpenContent(type, id ?: 0, name, entry.category, entry.stream)
            }
        }
    }

    Scaffold(
        topBar = {
            Row(modifier = Modifier.fillMaxWidth().padding(10.dp), horizontalArrangement = Arrangement.End) {
                // The new value is written both to state and to preferences, so the view persists
                // without rereading preferences.
                Button(onClick = {
                    val newVal = !isGridView
                    isGridView = newVal
                    context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putBoolean("recently_added_grid_view", newVal).apply()
                }, colors = ButtonDefaults.buttonColors(containerColor = Color.White.copy(alpha = 0.1f)), contentPadding = PaddingValues(12.dp),
                    modifier = Modifier.size(44.dp).focusProperties {
                        // Down leads into the section column; right goes to the first item, or to
                        // the content container when there are no items.
                        down = firstCategoryFocus
                        right = itemFocusRefs.firstOrNull() ?: contentFocusRef
                    }) {
                    Icon(Icons.Filled.List, null, tint = Color.White, modifier = Modifier.size(18.dp))
                }
            }
        },
        containerColor = BackgroundDark
    ) { padding ->
        Row(modifier = Modifier.fillMaxSize().padding(padding)) {

            Column(modifier = Modifier.width(260.dp).fillMaxHeight().padding(10.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // Pressing right from any section button jumps to the content container rather
                // than the nearest item.
                sectionLabels.forEachIndexed { index, label ->
                    Button(
                        onClick = { viewModel.categoryIndex.intValue = index },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (viewModel.categoryIndex.intValue == index) AccentColor else Color.White.copy(alpha = 0.1f)
                        ),
                        modifier = Modifier.fillMaxWidth().focusRequester(categoryFocusRefs[index]).focusProperties { right = contentFocusRef }
                    ) {
                        Text(label, maxLines = 1)
                    }
                }
            }

            // The inner padding is applied after the translucent background, so items sit inset
            // from the panel's edge.
            Box(modifier = Modifier.weight(1f).fillMaxHeight().focusRequester(contentFocusRef).padding(10.dp).background(Color.White.copy(alpha = 0.05f)).padding(12.dp)) {
                // The spinner replaces the content while loading; when the list is empty after
                // loading, nothing is drawn in the panel.
                if (isLoading) {
                    CircularProgressIndicator(Modifier.align(Alignment.Center), color = AccentColor)
                } else if (currentItems.isNotEmpty()) {
                    if (isGridView) {
                        // The adaptive columns fit as many 132dp-minimum cells as the width
                        // allows, so the column count changes with the screen size.
                        LazyVerticalGrid(columns = GridCells.Adaptive(minSize = 132.dp), state = gridState, contentPadding = PaddingValues(2.dp), verticalArrangement = Arrangement.spacedBy(10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp),
                            modifier = Modifier.fillMaxSize()) {
                            itemsIndexed(currentItems, key = { _, item -> streamKey(contentType, item) }) { index, _ ->
                                GridItemComposable(currentItems, contentType, itemFocusRefs, gridColumns, viewModel, onSelectEntry, categoryFocusRefs, viewModel)(this, index)
                            }
                        }
                    } else {
                        LazyColumn(state = listState, contentPadding = PaddingValues(2.dp), verticalArrangement = Arrangement.spacedBy(10.dp),
                            modifier = Modifier.fillMaxSize()) {
                            itemsIndexed(currentItems, key = { _, item -> streamKey(contentType, item) }) { index, _ ->
                                ListItemComposable(currentItems, contentType, itemFocusRefs, viewModel, onSelectEntry, categoryFocusRefs, viewModel)(this, index)
                            }
                        }
                    }
                }
            }
        }
    }
}

// Stable key: prefix plus the stream id, falling back to the series id
internal fun streamKey(prefix: String, entry: RecentEntry): String {
    // A series entry with a null streamId and a seriesId of 42 in the "series" section gives
    // "series_42"; with both ids null the key becomes "series_0".
    val id = entry.stream.streamId ?: entry.stream.seriesId ?: 0
    return prefix + "_" + id
}
