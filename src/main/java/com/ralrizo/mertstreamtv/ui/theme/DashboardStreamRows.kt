/*
 * Header and channel rows of the dashboard's animated channel column (DashboardAnimatedContent).
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.CoroutineScope

/** The key of a channel or series row: its stream id, else its series id, else its name. */
val LiveStream.id: String get() = streamId?.toString() ?: seriesId?.toString() ?: name.orEmpty()

/** Title and subtitle of the channel column, in the accent colour while the column is highlighted. */
@Composable
internal fun DashboardContentHeader(
    categoryTitle: String,
    categorySubtitle: String,
    isHighlighted: Boolean,
    onSearch: () -> Unit,
    selectedColumn: MutableIntState
) {
    Column(modifier = Modifier.padding(horizontal = 8.dp, vertical = 10.dp)) {
        Text(categoryTitle, color = if (isHighlighted) getThemeColor() else Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        if (categorySubtitle.isNotEmpty()) Text(categorySubtitle, color = Color.Gray, fontSize = 12.sp, maxLines = 1)
    }
}

/**
 * One channel row. Focus makes it the focused channel of the column; OK opens it and holding OK
 * hands it to onItemLongPress. A favourite gets a star before its name.
 */
@Composable
internal fun StreamRowItem(
    stream: LiveStream,
    index: Int,
    context: Context,
    selectedItem: MutableState<LiveStream?>,
    isFavorite: Boolean,
    onItemClick: (LiveStream, Int) -> Unit,
    focusRequester: FocusRequester?,
    gridController: ContentGridController,
    scope: CoroutineScope,
    focusedIndex: MutableIntState,
    rowFocusRequester: FocusRequester,
    isRowFocused: MutableState<Boolean>,
    isHeaderFocused: MutableState<Boolean>,
    searchFocusRequester: FocusRequester,
    selectedColumn: MutableIntState,
    overlayVisible: MutableState<Boolean>,
    focusedItem: MutableState<LiveStream?>,
    onItemLongPress: (LiveStream, Int) -> Unit
) {
    val modifier = (if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
        .onFocusChanged {
            if (it.isFocused) {
                focusedIndex.intValue = index
                focusedItem.value = stream
                isRowFocused.value = true
                isHeaderFocused.value = false
            }
        }
    val shown = if (isFavorite) stream.copy(name = "★ " + stream.name.orEmpty()) else stream
    LiveChannelRowCard(
        item = shown,
        modifier = modifier,
        onLongPress = { onItemLongPress(stream, index) },
        onClick = {
            selectedItem.value = stream
            onItemClick(stream, index)
        }
    )
}
