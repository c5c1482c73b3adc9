/*
 * Shows one category's live channels as a scrollable, searchable list of cards and loads them in
 * pages of 500 as the user scrolls. Keyed setup resets the paging state and fetches the first
 * page, and scrolling to the last row fetches each following page through loadNextPage. Every
 * fetched page is passed through PrefsHelper.sortAndFilterChannels and appended to allStreams, and
 * the search box narrows what is shown. The star state is seeded from live favorites in
 * preferences, and taps override it in favoritesMap. ChannelRow draws each card and marks the
 * focused one with colour and border, since the ripple is turned off.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChannelListScreen(
    url: String, user: String, pass: String,
    categoryId: String, categoryName: String,
    onBack: () -> Unit,
    onChannelSelected: (Int, String) -> Unit
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current

    // Grows only by whole pages appended in loadNextPage, and is cleared only when the keyed setup
    // effect restarts.
    val allStreams = remember { mutableStateListOf<LiveStream>() }

    val streams = remember { mutableStateOf<List<LiveStream>>(emptyList()) }
    val searchQuery = remember { mutableStateOf("") }
    val isSearchVisible = remember { mutableStateOf(false) }
    val isPaging = remember { mutableStateOf(false) }
    val offset = remember { mutableIntStateOf(0) }
    val endReached = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Holds the star state set by taps, keyed by stream_id as text, and takes precedence over
    // preloadedMap whenever an entry exists.
    val favoritesMap = remember { mutableStateMapOf<String, Boolean>() }
    val preloadedMap = remember { mutableStateListOf<String>() }

    // Ids of live channels stored in preferences
    LaunchedEffect(Unit) {
        val cacheIds = PrefsHelper.getFavorites(context)
            .filter { it.type == "live" }
            .map { it.id }
        preloadedMap.addAll(cacheIds)
    }

    val pageSize = 500

    // Both guards matter because a new last row can launch this again while a fetch is still
    // suspended. isPaging is set before the first suspension, so any overlapping call returns at
    // once.
    suspend fun loadNextPage() {
        if (endReached.value || isPaging.value) return
        isPaging.value = true
        try {
            val fetched = withContext(Dispatchers.IO) {
                RetrofitClient.createApi(url, user).getLiveStreams(
                    user, pass, categoryId,
                    limit = pageSize,
                    offset = offset.intValue
                )
            }
            // An empty page ends paging without moving offset.
            if (fetched.isEmpty()) {
                endReached.value = true
                return
            }
            // The page is appended in the order sortAndFilterChannels returns it, so any sorting
            // applies within each page and not across pages.
            allStreams.addAll(PrefsHelper.sortAndFilterChannels(context, categoryId, fetched, null))
            // offset moves by pageSize, not by fetched.size. For example, offset goes from 0 to
            // 500 after a full first page, and a second page of 120 rows moves it to 1000 and sets
            // endReached.
            offset.intValue += pageSize
            // A short page means there is nothing more to load
            if (fetched.size < pageSize) {
                endReached.value = true
            }
        } catch (e: Exception) {
            // On failure, offset and endReached stay as they were, so the next time the last row
            // is reached, the same offset is requested again.
            Log.e("ChannelListScreen", "Error loading page", e)
        } finally {
            // Runs on success, empty page, failure and cancellation, so the guard never stays
            // stuck.
            isPaging.value = false
        }
    }

    // A change to any of these keys cancels the running effect and starts over from offset 0 with
    // an empty list. Otherwise, rows from the old category or server would stay mixed in.
    LaunchedEffect(categoryId, url, user, pass) {
        allStreams.clear()
        offset.intValue = 0
        endReached.value = false
        isPaging.value = false
        loadNextPage()
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Adds an observer to the lifecycle for as long as this screen is composed and removes it on
    // dispose. A change of owner or categoryId replaces it with a fresh observer.
    DisposableEffect(lifecycleOwner, categoryId) {
        val observer = LifecycleEventObserver { _, _ -> }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // An empty query returns the allStreams state list itself, so pages appended later appear in
    // the list. A non-empty query produces a plain case-insensitive copy, recomputed when the query
    // or the loaded list changes, and a null name counts as empty text.
    val filteredStreams by remember {
        derivedStateOf {
            if (searchQuery.value.isEmpty()) allStreams
            else allStreams.filter { (it.name ?: "").contains(searchQuery.value, ignoreCase = true) }
        }
    }

    Scaffold(
        topBar = {
            Column {
                TopAppBar(
                    title = {
                        Text(
                            text = categoryName,
                            color = Color.White,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                    },
                    actions = {
                        IconActionButton(
                            Icons.Default.Search,
                            onClick = { isSearchVisible.value = !isSearchVisible.value }
                        )
                    }
                )
                // The field appears only while toggled on. Hiding it leaves searchQuery unchanged,
                // so the current filter stays in effect.
                if (isSearchVisible.value) {
                    OutlinedTextField(
                        value = searchQuery.value,
                        onValueChange = { searchQuery.value = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        leadingIcon = ChannelListLambda2,
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = { focusManager.clearFocus() })
                    )
                }
            }
        },
        containerColor = BackgroundColor
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A category with no channels, or a search that matches none, once every page is in.
            if (filteredStreams.isEmpty() && endReached.value) item { ChannelListLambda1() }
            // Rows are indexed within the filtered list, so lastIndex refers to the visible rows.
            itemsIndexed(filteredStreams) { index, stream ->
                val id = stream.streamId.toString()
                // Reaching the last row loads the next page
                if (index == filteredStreams.lastIndex && searchQuery.value.isEmpty()
                    && !endReached.value && !isPaging.value
                ) {
                    // SideEffect runs only after the composition succeeds, so the load starts once
                    // per committed frame, not during composition. The isPaging check in
                    // loadNextPage absorbs any repeat launches.
                    SideEffect {
                        scope.launch { loadNextPage() }
                    }
                }
                ChannelRow(
                    stream = stream,
                    isFavorite = favoritesMap[id] ?: preloadedMap.contains(id),
                    channelSubtitle = null,
                    onFavClick = {
                        favoritesMap[id] = !(favoritesMap[id] ?: preloadedMap.contains(id))
                    },
                    onClick = { onChannelSelected(stream.streamId ?: 0, stream.name ?: "") }
                )
            }
        }
    }
}

/**
 * Draws one channel card in which the whole row and the star are separate click targets. A null
 * stream shows an empty name, and the subtitle line is left out when it is null or empty.
 */
@Composable
fun ChannelRow(
    stream: LiveStream?,
    isFavorite: Boolean,
    channelSubtitle: String?,
    onFavClick: () -> Unit,
    onClick: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val rowModifier = Modifier.fillMaxWidth()
        .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
    // The Int overload of RoundedCornerShape takes a percentage of the size, so the corner is 8%
    // rather than 8 dp.
    val cardShape = RoundedCornerShape(8)
    val borderColor = if (isFocused) AccentColor else Color.White.copy(alpha = 0.05f)
    val bg = if (isFocused) AccentColor.copy(alpha = 0.15f) else Color.White.copy(alpha = 0.03f)

    Card(
        modifier = rowModifier,
        shape = cardShape,
        colors = CardDefaults.cardColors(containerColor = bg),
        border = BorderStroke(if (isFocused) 2.dp else 1.dp, borderColor)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stream?.name ?: "",
                    color = if (isFocused) AccentColor else Color.White,
                    fontSize = 16.sp
                )
                if (!channelSubtitle.isNullOrEmpty()) {
                    Text(
                        text = channelSubtitle,
                        color = Color.White.copy(alpha = 0.6f),
                        fontSize = 12.sp
                    )
                }
            }
            // The star's own IconButton consumes its tap, so toggling a favorite does not also
            // trigger the row's onClick.
            IconButton(onClick = onFavClick) {
                Icon(
                    imageVector = Icons.Default.Star,
                    contentDescription = null,
                    tint = if (isFavorite) AccentColor else Color.White.copy(alpha = 0.3f)
                )
            }
        }
    }
}

val ChannelListLambda1: @Composable () -> Unit = {
    Text(
        text = AppStrings.getString(R.string.no_content),
        color = Color.Gray,
        fontSize = 12.sp,
    )
}

/**
 * With contentDescription null, accessibility services announce nothing for this icon, and its
 * size is fixed at 20 dp whatever the slot offers, with IconTint as tint.
 */
val ChannelListLambda2: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Search,
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = IconTint,
    )
}
