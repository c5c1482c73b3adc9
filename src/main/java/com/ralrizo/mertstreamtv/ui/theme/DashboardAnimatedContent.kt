/*
 * Shows a 240dp-wide vertical list of live streams inside an animated visibility scope.
 * DashboardAnimatedContent remembers a LazyListScope builder lambda and passes it to a LazyColumn
 * that scrolls with the caller's listState. ContentListBuilder adds a header, an optional search
 * line, an optional error line, and then one StreamRowItem for each stream. Focus, selection,
 * column and overlay values are MutableState holders shared by reference with every row, so a row
 * writes them and the caller reads the result. Only the first stream row gets firstFocusRequester.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.CoroutineScope

/**
 * The remember keys cover the list data plus gridController, scope and searchText, so the builder lambda is
 * recreated only when one of those changes. Every other argument is captured by the lambda at the
 * time it is created.
 */
@Composable
private fun AnimatedVisibilityScope.DashboardAnimatedContent(
    listState: LazyListState,
    items: List<LiveStream>,
    categoryTitle: String,
    categorySubtitle: String,
    selectedItem: MutableState<LiveStream?>,
    isHighlighted: Boolean,
    favoriteIds: Set<String>,
    context: Context,
    onItemClick: (LiveStream, Int) -> Unit,
    focusedItem: MutableState<LiveStream?>,
    onItemLongPress: (LiveStream, Int) -> Unit,
    liveStreams: List<LiveStream>,
    // Navigation parameters
    gridController: ContentGridController,
    scope: CoroutineScope,
    // Search state
    searchText: String,
    // Focus management references
    focusedIndex: MutableIntState,
    firstFocusRequester: FocusRequester,
    rowFocusRequester: FocusRequester,
    isRowFocused: MutableState<Boolean>,
    isHeaderFocused: MutableState<Boolean>,
    searchFocusRequester: FocusRequester,
    // Column control
    selectedColumn: MutableIntState,
    // Video overlay visibility
    overlayVisible: MutableState<Boolean>
) {
    // The list content is only rebuilt when the list data, navigation objects or search text change
    val contentListBuilder: LazyListScope.() -> Unit = remember(
        // State parameters
        items, categoryTitle, categorySubtitle, selectedItem,
        isHighlighted, favoriteIds, context, onItemClick,
        focusedItem, onItemLongPress, liveStreams,
        // Navigation parameters
        gridController, scope, searchText
    ) {
        {
            // The lambda runs with the LazyColumn's LazyListScope as its receiver, so
            // ContentListBuilder adds its items to that list.
            ContentListBuilder(
                // State parameters
                items = items,
                categoryTitle = categoryTitle,
                categorySubtitle = categorySubtitle,
                isHighlighted = isHighlighted,
                favoriteIds = favoriteIds,
                searchText = searchText,
                context = context,
                onItemClick = onItemClick,
                selectedItem = selectedItem,
                focusedItem = focusedItem,
                onItemLongPress = onItemLongPress,
                liveStreams = liveStreams,

                // Navigation parameters
                gridController = gridController,
                scope = scope,
                focusedIndex = focusedIndex,
                firstFocusRequester = firstFocusRequester,
                rowFocusRequester = rowFocusRequester,
                isRowFocused = isRowFocused,
                isHeaderFocused = isHeaderFocused,
                searchFocusRequester = searchFocusRequester,

                // Column control
                selectedColumn = selectedColumn,

                // Video overlay visibility
                overlayVisible = overlayVisible
            )
        }
    }

    // The caller owns listState, so the scroll position lives outside this composable and can be
    // read or driven from there. The 20dp bottom padding keeps the last row off the bottom edge,
    // and rows sit 4dp apart.
    LazyColumn(
        modifier = Modifier
            .width(240.dp)
            .fillMaxHeight()
            .background(deepGrayColor, RectangleShape)
            .padding(start = 12.dp, end = 4.dp),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        contentPadding = PaddingValues(bottom = 20.dp),
        content = contentListBuilder
    )
}

/**
 * Builds the LazyColumn content for the content list section.
 */
private fun LazyListScope.ContentListBuilder(
    // State parameters
    items: List<LiveStream>,
    categoryTitle: String,
    categorySubtitle: String,
    isHighlighted: Boolean,
    favoriteIds: Set<String>,
    searchText: String,
    context: Context,
    onItemClick: (LiveStream, Int) -> Unit,
    selectedItem: MutableState<LiveStream?>,
    focusedItem: MutableState<LiveStream?>,
    onItemLongPress: (LiveStream, Int) -> Unit,
    liveStreams: List<LiveStream>,

    // Navigation parameters
    gridController: ContentGridController,
    scope: CoroutineScope,
    focusedIndex: MutableIntState,
    firstFocusRequester: FocusRequester,
    rowFocusRequester: FocusRequester,
    isRowFocused: MutableState<Boolean>,
    isHeaderFocused: MutableState<Boolean>,
    searchFocusRequester: FocusRequester,

    // Column control
    selectedColumn: MutableIntState,

    // Video overlay visibility
    overlayVisible: MutableState<Boolean>
) {
    // Add Search Bar as the first item
    item {
        // The header is always the first list entry and has no key. Because of it, and up to two
        // message lines after it, list positions differ from the stream index that itemsIndexed
        // gives to rows.
        DashboardContentHeader(
            categoryTitle = categoryTitle,
            categorySubtitle = categorySubtitle,
            isHighlighted = isHighlighted,
            onSearch = { /* Placeholder */ },
            selectedColumn = selectedColumn
        )
    }

    // Show current search query if active
    if (searchText.isNotBlank()) {
        // Runs only when the query has at least one non-whitespace character, so a query of "  "
        // shows no line.
        item {
            // The result is the localized prefix followed by the query in quotes. For example, the
            // query news gives: prefix "news".
            Text(
                text = "${AppStrings.current().dashboardSearchResultsFor} \"$searchText\"",
                color = Color(0xFF00A879),
                fontSize = 12.sp,
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp)
            )
        }
    }

    // Show error message if stream load failed
    if (liveStreams.isEmpty() && items.isNotEmpty()) {
        // Runs when items has entries but liveStreams is empty. For example, with 5 items and no
        // live streams, the error line appears above all 5 rows, which still render.
        item {
            Text(
                text = AppStrings.current().dashboardStreamLoadError,
                color = Color.Red,
                fontSize = 14.sp,
                modifier = Modifier.padding(16.dp)
            )
        }
    }

    // List items
    itemsIndexed(items, key = { _, item -> item.id }) { index, stream ->
        val isFavorite = remember(stream.id, favoriteIds) { favoriteIds.contains(stream.id) }
        // index counts streams only, so firstFocusRequester goes to the stream at index 0 and
        // every other row gets null. When items is empty, no row holds the requester.
        val iconRequester = if (index == 0) firstFocusRequester else null

        // Rows are keyed by stream.id, so Compose keeps each row's state when the list reorders.
        // LazyColumn throws if two streams share an id. Every row gets the same state holders, so
        // whichever row writes focusedIndex, isRowFocused or selectedColumn last sets the value
        // the others see.
        StreamRowItem(
            stream = stream,
            index = index,
            context = context,
            selectedItem = selectedItem,
            isFavorite = isFavorite,
            onItemClick = onItemClick,
            focusRequester = iconRequester,
            gridController = gridController,
            scope = scope,
            focusedIndex = focusedIndex,
            rowFocusRequester = rowFocusRequester,
            isRowFocused = isRowFocused,
            isHeaderFocused = isHeaderFocused,
            searchFocusRequester = searchFocusRequester,
            selectedColumn = selectedColumn,
            overlayVisible = overlayVisible,
            focusedItem = focusedItem,
            onItemLongPress = onItemLongPress
        )
    }
}
