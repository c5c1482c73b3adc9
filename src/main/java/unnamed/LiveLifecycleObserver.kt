/*
 * Reacts to a screen's lifecycle by reloading favourites, restoring the selected stream and
 * resuming live playback on ON_RESUME, and by pausing the player on ON_PAUSE. The caller passes
 * Compose MutableState holders that it also reads, so writes here to the recent ids and the
 * selected stream flow straight back into the UI. The kind value, fixed by which public
 * constructor is used, picks between two resume routines. Kind 0 also refreshes filters and
 * grouped categories and handles premium folder shortcuts, while kind 1 adds demo-account URLs and
 * timing logs. Both build a playback URL from the server credentials unless the stream carries its
 * own.
 */
package unnamed

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.Player
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

/**
 * The private primary constructor takes kind explicitly, so callers can only get kind 0 or kind 1
 * through the two overloads below; onStateChanged treats every value other than 0 as kind 1.
 */
class LiveLifecycleObserver private constructor(
    // 0: default screen behaviour, 1: EPG screen behaviour
    private val kind: Int,
    val viewModel: LivePlayerViewModel,
    val context: Context,
    val serverUrl: String,
    val username: String,
    val password: String,
    val initialStreamId: Int,
    val categoryState: MutableState<String>,
    val recentIdsState: MutableState<Set<String>>,
    val selectedStreamState: MutableState<LiveStream?>,
    val pendingStreamIdState: MutableState<Int?>
) : LifecycleEventObserver {

    /**
     * Selects kind 0. It differs from the EPG overload only in argument order (viewModel before
     * context, categoryState before recentIdsState), and that order is what lets Kotlin tell the
     * two apart, so swapping those arguments at a call site switches behaviour.
     */
    constructor(
        viewModel: LivePlayerViewModel,
        context: Context,
        serverUrl: String,
        username: String,
        password: String,
        initialStreamId: Int,
        categoryState: MutableState<String>,
        recentIdsState: MutableState<Set<String>>,
        selectedStreamState: MutableState<LiveStream?>,
        pendingStreamIdState: MutableState<Int?>
    ) : this(
        0, viewModel, context, serverUrl, username, password, initialStreamId,
        categoryState, recentIdsState, selectedStreamState, pendingStreamIdState
    )

    /** Variant used by the EPG screen; logs its resume work. */
    constructor(
        context: Context,
        viewModel: LivePlayerViewModel,
        serverUrl: String,
        username: String,
        password: String,
        initialStreamId: Int,
        recentIdsState: MutableState<Set<String>>,
        categoryState: MutableState<String>,
        selectedStreamState: MutableState<LiveStream?>,
        pendingStreamIdState: MutableState<Int?>
    ) : this(
        1, viewModel, context, serverUrl, username, password, initialStreamId,
        categoryState, recentIdsState, selectedStreamState, pendingStreamIdState
    )

    /**
     * Only ON_RESUME and ON_PAUSE do work; kind 0 ignores other events and kind 1 only logs them.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Kind 1 makes neither of these two view-model calls.
                    viewModel.refreshLocalFilters(context, categoryState.value)
                    viewModel.fetchGroupedLiveCategoriesIfMultiAccount(context)
                    val liveFavs = PrefsHelper.getFavorites(context).filter { it.type == "live" }
                    // Replaces the whole set with the ids of live favourites on every resume, so
                    // entries removed since the last resume disappear.
                    recentIdsState.value = liveFavs.map { it.id }.toSet()

                    // Only favourites, custom folders and premium folder shortcuts are reloaded on
                    // resume; other categories are not reloaded here.
                    if (categoryState.value.startsWith("folder_") || categoryState.value.startsWith("premium_folder_shortcut_") || categoryState.value == "favorites") {
                        val favStreams = if (categoryState.value == "favorites") {
                            // Favourite ids that are not numeric become a null streamId through
                            // toIntOrNull, so they are listed but can never match initialStreamId
                            // or the pending id.
                            liveFavs.map { LiveStream(it.id.toIntOrNull(), name = it.name, streamIcon = it.poster, categoryId = "favorites") }
                        } else if (categoryState.value.startsWith("folder_")) {
                            val folders = PrefsHelper.getCustomFolders(context)
                            // The folder id is the category with its prefix stripped, for example
                            // "folder_7" looks up folder id "7".
                            val folder = folders.find { it.id == categoryState.value.removePrefix("folder_") }
                            val folderItems = folder?.items

                            // A missing folder, or a folder with no live items, yields an empty
                            // list.
                            folderItems?.filter { it.type == "live" }?.map { LiveStream(it.id.toIntOrNull(), name = it.name, streamIcon = it.poster, categoryId = categoryState.value) } ?: emptyList()
                        } else emptyList<LiveStream>()
                        // Premium folder shortcuts reach this call with an empty favStreams list.
                        viewModel.loadChannelsForCategory(serverUrl, username, password, categoryState.value, favStreams.mapNotNull { it.streamId })
                    }

                    // Restores the initial selection only when nothing is selected yet and the id
                    // is not 0, so a later resume never overrides a stream that is already
                    // selected.
                    if (selectedStreamState.value == null && initialStreamId != 0) {
                        val matchedStream = viewModel.visibleStreams.find { stream: LiveStream -> stream.streamId != null && stream.streamId == initialStreamId }
                        if (matchedStream != null && selectedStreamState.value == null) {
                            selectedStreamState.value = matchedStream
                        }
                    }
                    // A null pending id leaves the player untouched.
                    val activeStreamId = pendingStreamIdState.value
                    if (activeStreamId != null) {
                        val player = viewModel.player
                        val currentState = player.playbackState
                        // While buffering or ready, play() is called on the current media, and
                        // targetStream is set to null to skip rebuilding the URL. Any other state
                        // looks the stream up in allStreams.
                        val targetStream = if (currentState == Player.STATE_BUFFERING || currentState == Player.STATE_READY) {
                            player.play()
                            null
                        } else {
                            viewModel.visibleStreams.find { it.streamId != null && it.streamId == activeStreamId }
                        }

                        // No new stream starts if the pending id is missing from allStreams or if
                        // play() was already called.
                        if (targetStream != null) {
                            val customUrl = targetStream.customUrl
                            val targetUrl = if (customUrl != null && customUrl.isNotEmpty()) {
                                customUrl
                            } else {
                                val baseUrl = serverUrl.removeSuffix("/")
                                val ext = PrefsHelper.getLiveStreamExtension()
                                "$baseUrl/live/$username/$password/$activeStreamId.$ext"
                            }
                            viewModel.playStream(targetUrl, false)
                        }
                    }
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    // The player is only paused here, not released.
                    viewModel.player.pause()
                }
            }
            else -> {
                // Logs every lifecycle event, not only resume and pause.
                Log.w("ScreenDebug", "LiveEpgScreen lifecycle event: $event")
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Start time for the duration logged at the end of the resume block.
                    val startTime = System.currentTimeMillis()
                    val liveFavs = PrefsHelper.getFavorites(context).filter { it.type == "live" }
                    recentIdsState.value = liveFavs.map { it.id }.toSet()

                    // Unlike kind 0, premium folder shortcuts are not reloaded, so the else branch
                    // below always handles a folder_ category.
                    if (categoryState.value == "favorites" || categoryState.value.startsWith("folder_")) {
                        val favStreams = if (categoryState.value == "favorites") {
                            liveFavs.map { LiveStream(it.id.toIntOrNull(), name = it.name, streamIcon = it.poster, categoryId = "favorites") }
                        } else {
                            val folders = PrefsHelper.getCustomFolders(context)
                            val folder = folders.find { it.id == categoryState.value.removePrefix("folder_") }
                            val folderItems = folder?.items

                            folderItems?.filter { it.type == "live" }?.map { LiveStream(it.id.toIntOrNull(), name = it.name, streamIcon = it.poster, categoryId = categoryState.value) } ?: emptyList()
                        }
                        viewModel.loadChannelsForCategory(serverUrl, username, password, categoryState.value, favStreams.mapNotNull { it.streamId })
                    }

                    if (selectedStreamState.value == null && initialStreamId != 0) {
                        val matchedStream = viewModel.visibleStreams.find { stream: LiveStream -> stream.streamId != null && stream.streamId == initialStreamId }
                        if (matchedStream != null && selectedStreamState.value == null) {
                            selectedStreamState.value = matchedStream
                        }
                    }
                    val activeStreamId = pendingStreamIdState.value
                    if (activeStreamId != null) {
                        val player = viewModel.player
                        val currentState = player.playbackState
                        // The branch order is the reverse of kind 0: states other than buffering and ready
                        // reload the stream, while those two fall through to play() below.
                        if (currentState != Player.STATE_BUFFERING && currentState != Player.STATE_READY) {
                            val targetStream = viewModel.visibleStreams.find { it.streamId != null && it.streamId == activeStreamId }
                            if (targetStream != null) {
                                // A serverUrl of exactly "demo" maps the pending id to a fixed
                                // sample video. Ids without their own entry get the default video,
                                // and customUrl is ignored.
                                val targetUrl = if (serverUrl == "demo") {
                                    // The demo account plays public sample videos
                                    when (activeStreamId) {
                                        102 -> "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ElephantsDream.mp4"
                                        201 -> "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ForBiggerBlazes.mp4"
                                        202 -> "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ForBiggerEscapes.mp4"
                                        301 -> "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ForBiggerFun.mp4"
                                        else -> "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/BigBuckBunny.mp4"
                                    }
                                } else {
                                    val customUrl = targetStream.customUrl
                                    if (customUrl != null && customUrl.isNotEmpty()) {
                                        customUrl
                                    } else {
                                        val baseUrl = serverUrl.removeSuffix("/")
                                        val ext = PrefsHelper.getLiveStreamExtension()
                                        "$baseUrl/live/$username/$password/$activeStreamId.$ext"
                                    }
                                }
                                Log.d("LiveEpgResume", "ON_RESUME: player idle/ended, calling playStream for stream $activeStreamId")
                                viewModel.playStream(targetUrl, false)
                            }
                        } else {
                            player.play()
                            Log.d("LiveEpgResume", "ON_RESUME: play() called, state=$currentState")
                        }
                    }
                    // The elapsed time covers the preference reads, the reload and any playback
                    // call.
                    Log.d("PerfTrace", "ON_RESUME block took ${System.currentTimeMillis() - startTime}ms")
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    viewModel.player.pause()
                }
            }
        }
    }
}
