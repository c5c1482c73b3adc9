/*
 * Paging and card actions of the live-channel grid cells (IndexedGridItemContent, ContentGridItem):
 * the next-page loaders they start near the end of the list and the focus, open and select actions
 * they bind to one stream.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ralrizo.mertstreamtv.PlayerIntentHelper
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem

/**
 * The grid's next-page load (loadNextPage) for a cell that holds no page size: [pageCount] is the
 * offset it moves on.
 */
internal suspend fun NextPageLoader(
    streamType: String,
    context: Context,
    categoryId: String?,
    loadedStreams: SnapshotStateList<LiveStream>,
    loading: MutableState<Boolean>,
    endReached: MutableState<Boolean>,
    baseUrl: String,
    username: String,
    password: String,
    pageCount: MutableIntState
) = loadNextPage(streamType, context, categoryId ?: "", loadedStreams, PAGE_SIZE, endReached, loading, baseUrl, username, password, pageCount)

/**
 * Appends the next page of a live category to [loadedStreams] through loadNextPage, the new
 * channels sorted as [sortOrder] says ("name", "added" or as the server gives them).
 */
internal suspend fun loadPage(
    password: String,
    context: Context,
    sortOrder: String,
    loadedStreams: SnapshotStateList<LiveStream>,
    isLoading: MutableState<Boolean>,
    endReached: MutableState<Boolean>,
    baseUrl: String,
    username: String,
    categoryId: String,
    currentPage: MutableIntState
) {
    val before = loadedStreams.size
    loadNextPage("live", context, categoryId, loadedStreams, PAGE_SIZE, endReached, isLoading, baseUrl, username, password, currentPage)
    val fresh = loadedStreams.subList(before, loadedStreams.size)
    val sorted = when (sortOrder) {
        "name" -> fresh.sortedBy { it.name.orEmpty().lowercase() }
        "added" -> fresh.sortedByDescending { it.added?.toLongOrNull() ?: 0L }
        else -> return
    }
    sorted.forEachIndexed { i, stream -> loadedStreams[before + i] = stream }
}

/** Plays the channel of the signed-in account in the live player chosen in the settings. */
internal fun playStreamAction(password: String, stream: LiveStream, context: Context): () -> Unit = {
    val base = PrefsHelper.getServerUrl(context).removeSuffix("/")
    val url = stream.customUrl ?: "$base/live/${PrefsHelper.getUsername(context)}/$password/${stream.streamId}.${PrefsHelper.getLiveStreamExtension()}"
    PlayerIntentHelper.openWithExternalPlayer(context, url, stream.name.orEmpty(), PrefsHelper.getLivePlayer(context))
}

/** Hands the channel, its name, logo and category and the password to the grid's selection callback. */
internal fun streamSelectionAction(
    password: String,
    stream: LiveStream,
    onStreamSelected: (LiveStream, String, String, String, String) -> Unit
): () -> Unit = { onStreamSelected(stream, stream.name.orEmpty(), stream.streamIcon.orEmpty(), stream.categoryId.orEmpty(), password) }

/** Long press on a channel row: makes it the focused and selected channel. */
internal class StreamFocusAction(
    private val stream: LiveStream,
    private val focusedItemState: MutableState<LiveStream?>,
    private val selectedItemState: MutableState<LiveStream?>
) : () -> Unit {
    override fun invoke() {
        focusedItemState.value = stream
        selectedItemState.value = stream
    }
}

/** OK on a channel row: hands the channel to the grid's selection callback. */
internal class StreamSelectAction(
    private val stream: LiveStream,
    private val onItemSelected: (LiveStream, Any?, Any?, Any?, Any?) -> Unit
) : () -> Unit {
    /** The channel list row's form: toggles the channel among the favourites and in [loadedStreamIds]. */
    constructor(stream: LiveStream, context: Context, isLoaded: Boolean, loadedStreamIds: SnapshotStateList<String>) : this(stream, { _, _, _, _, _ ->
        PrefsHelper.toggleFavorite(context, RecentItem(stream.streamId.toString(), stream.name ?: "", stream.streamIcon ?: "", "live", stream.categoryId))
        if (isLoaded) loadedStreamIds.remove(stream.streamId.toString()) else loadedStreamIds.add(stream.streamId.toString())
    })

    override fun invoke() {
        onItemSelected(stream, null, null, null, null)
    }
}
