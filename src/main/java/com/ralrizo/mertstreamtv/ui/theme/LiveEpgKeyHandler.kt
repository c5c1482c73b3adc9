/*
 * Routes remote-control key events on the live TV screen to playback, channel switching,
 * colour-key shortcuts and overlay visibility. The caller owns every MutableState and Job holder
 * passed in: the handler writes them so Compose redraws the overlays, and it stores each launched
 * job so a later key-up can cancel it. Each event passes through fixed stages in order: info
 * dismissal, back long-press tracking, shortcuts, media keys, overlay gating, then D-pad handling,
 * where taps and holds are told apart by pairing key down with key up. Returning true consumes the
 * event; false lets it reach other handlers.
 *
 * The same name also takes the channel-key form (the companion's invoke with the two list
 * controllers): it handles the channel up and down remote keys as a (KeyEvent) -> Boolean
 * callback. When neither the channel list nor the category list has focus, it moves the
 * key-navigation selection through items and consumes the event.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.util.Log
import android.view.KeyEvent
import android.view.ViewConfiguration
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Used as a Compose key-event lambda. It holds no state of its own beyond the constructor
 * references, so every flag it sets persists in the caller's state objects between events.
 */
internal class LiveEpgKeyHandler(
    private val scope: CoroutineScope,
    private val context: Context,
    private val streams: List<com.ralrizo.mertstreamtv.model.LiveStream>,
    private val viewModel: LivePlayerViewModel,
    private val username: String,
    private val password: String,
    private val baseUrl: String,
    private val onScreenOff: () -> Unit,
    private val onBackHandler: MutableState<(() -> Unit)?>,
    private val showPanel: MutableState<Boolean>,
    private val optionsBarVisible: MutableState<Boolean>,
    private val historyVisible: MutableState<Boolean>,
    private val showInfo: MutableState<Boolean>,
    private val backPressJob: MutableState<Job?>,
    private val onLongBack: () -> Unit,
    private val longPressHandled: MutableState<Boolean>,
    private val zappingEnabled: MutableState<Boolean>,
    private val selectedStreamId: MutableState<Int?>,
    private val selectedStream: MutableState<com.ralrizo.mertstreamtv.model.LiveStream?>,
    private val toggleFavorite: (com.ralrizo.mertstreamtv.model.LiveStream) -> Unit,
    private val previousChannelId: MutableState<Int?>,
    private val previousCategoryId: MutableState<String?>,
    private val selectedCategoryId: MutableState<String>,
    private val epgCategoryId: MutableState<String>,
    private val infoBarVisible: MutableState<Boolean>,
    private val infoBarJob: MutableState<Job?>,
    private val streamInfoEnabled: MutableState<Boolean>,
    private val rootFocusRequester: FocusRequester,
    private val downKeyJob: MutableState<Job?>,
    private val downKeyLongPressed: MutableState<Boolean>,
    private val seekJob: MutableState<Job?>,
    private val seekKeyHeld: MutableState<Boolean>,
    private val historyItems: MutableState<List<RecentItem>>,
    private val historyRefresh: MutableIntState,
    private val visibilityJob: MutableState<Job?>,
    private val confirmPending: MutableState<Boolean>,
    private val actionsItem: MutableState<RecentItem?>,
    private val showActions: MutableState<Boolean>,
) : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {
    companion object {
        /** The channel-key form (see ChannelKeys below), called with the two list controllers. */
        operator fun invoke(
            channelController: ChannelListController,
            categoryController: CategoryListController,
            items: List<Any>,
            keyNavIndexState: MutableState<Int>,
            keyNavFocusState: MutableState<Boolean>
        ): (androidx.compose.ui.input.key.KeyEvent) -> Boolean =
            ChannelKeys(channelController, categoryController, items, keyNavIndexState, keyNavFocusState)
    }

    // The stage order matters. For example, back handling runs before the options bar check, so a
    // back press inside the options bar still starts the long-press job.
    override operator fun invoke(event: androidx.compose.ui.input.key.KeyEvent): Boolean {
        val nativeEvent = event.nativeKeyEvent

        if (nativeEvent.action == KeyEvent.ACTION_DOWN) {
            Log.d("KeyDebug", "RAW KeyDown: androidKeyCode=${nativeEvent.keyCode} action=${nativeEvent.action} showPanel=${showPanel.value} optionsBarVisible=${optionsBarVisible.value} historyVisible=${historyVisible.value}")
        }

        // Any key press closes the info overlay, and the same press is still processed normally
        // below.
        if (nativeEvent.action == KeyEvent.ACTION_DOWN && showInfo.value) {
            showInfo.value = false
        }
        // A long press on back is detected by the job started on key down; its release is then consumed
        if (nativeEvent.keyCode == KeyEvent.KEYCODE_BACK) {
            when (event.nativeKeyEvent.action) {
                KeyEvent.ACTION_DOWN -> {
                    // Auto-repeat sends further ACTION_DOWN events while back is held, and the
                    // null check keeps them from launching a second job.
                    if (backPressJob.value == null) {
                        backPressJob.value = scope.launch(block = LongBackPressJob(onLongBack, longPressHandled))
                    }
                }
                KeyEvent.ACTION_UP -> {
                    backPressJob.value?.cancel()
                    backPressJob.value = null
                    // When longPressHandled was set during the hold, the release is swallowed. A
                    // short press falls through and, outside the options bar, ends unconsumed at
                    // the final return false.
                    if (longPressHandled.value) {
                        longPressHandled.value = false
                        return true
                    }
                }
            }
        }
        // The routing below uses these values as read once here, so state changed by a handler
        // during this event does not re-route the same event.
        val showPanelVal = showPanel.value
        val optionsBarVisibleVal = optionsBarVisible.value
        val historyVisibleVal = historyVisible.value
        when {
            // Shortcuts are checked even while the side panel is open. They are skipped only when
            // the options bar, the history or zappingEnabled is active.
            event.type == KeyEventType.KeyDown
                    && !optionsBarVisibleVal
                    && !historyVisibleVal
                    && !zappingEnabled.value -> {
                // Colour keys run the action configured for them in the settings
                val shortcut: String? = when (nativeEvent.keyCode) {
                    // These keys always mean "favorites", whatever the settings say. Only the four
                    // colour keys read a configurable action.
                    KeyEvent.KEYCODE_ALT_LEFT, KeyEvent.KEYCODE_ALT_RIGHT, KeyEvent.KEYCODE_INFO, KeyEvent.KEYCODE_BOOKMARK -> "favorites"
                    KeyEvent.KEYCODE_PROG_RED -> PrefsHelper.getShortcutRed(context)
                    KeyEvent.KEYCODE_PROG_GREEN -> PrefsHelper.getShortcutGreen(context)
                    KeyEvent.KEYCODE_PROG_YELLOW -> PrefsHelper.getShortcutYellow(context)
                    KeyEvent.KEYCODE_PROG_BLUE -> PrefsHelper.getShortcutBlue(context)
                    else -> null
                }
                // A null or "none" shortcut lets the key continue to the later stages. Any other
                // value consumes the key at the return below, even a value that matches no branch.
                if (shortcut != null && shortcut != "none") {
                    when (shortcut) {
                        "zapping" -> {
                            applyPendingChannelSelection(previousChannelId, previousCategoryId, selectedCategoryId, selectedStreamId, epgCategoryId)
                            showFullscreenInfoBar(scope, infoBarVisible, infoBarJob)
                        }
                        "favorites" -> {
                            // Falls back to selectedStream when the selected id is not in the
                            // current stream list.
                            val stream = streams.find { it.streamId == selectedStreamId.value } ?: selectedStream.value
                            if (stream != null) toggleFavorite(stream)
                        }
                        "open_favorites" -> {
                            val favItems = PrefsHelper.getFavorites(context).filter { it.type == "live" }
                            // Favourite items become LiveStream entries. A non-numeric id gives a
                            // null streamId, and a missing categoryId becomes "favorites".
                            val liveStreams = favItems.map { r ->
                                com.ralrizo.mertstreamtv.model.LiveStream(
                                    streamId = r.id.toIntOrNull(),
                                    streamIcon = r.poster,
                                    categoryId = r.categoryId ?: "favorites",
                                    name = r.name
                                )
                            }
                            // The category switches even when there are no live favourites. In
                            // that case the selection below is left unchanged.
                            selectedCategoryId.value = "favorites"
                            viewModel.loadChannelsForCategory(baseUrl, username, password, "favorites", liveStreams.mapNotNull { it.streamId })
                            val first = liveStreams.firstOrNull()
                            if (first != null) {
                                selectedStream.value = first
                                selectedStreamId.value = first.streamId
                                epgCategoryId.value = "favorites"
                            }
                            showFullscreenInfoBar(scope, infoBarVisible, infoBarJob)
                        }
                        "stats" -> {
                            // The toggle is persisted at once, and the info bar is shown only when
                            // stats are turned on.
                            streamInfoEnabled.value = !streamInfoEnabled.value
                            PrefsHelper.setStatsForNerds(context, streamInfoEnabled.value)
                            if (streamInfoEnabled.value) showFullscreenInfoBar(scope, infoBarVisible, infoBarJob)
                        }
                        "screen_off" -> {
                            onScreenOff()
                        }
                    }
                    return true
                }
            }
        }
        if (event.type == KeyEventType.KeyDown &&
            (nativeEvent.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
                nativeEvent.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY ||
                nativeEvent.keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE)) {
            when (nativeEvent.keyCode) {
                // PLAY and PAUSE each map to one fixed call. The toggle key below chooses between
                // the same two calls by isPlaying.
                KeyEvent.KEYCODE_MEDIA_PLAY -> viewModel.player.play()
                KeyEvent.KEYCODE_MEDIA_PAUSE -> viewModel.player.pause()
                else -> {
                    if (viewModel.player.isPlaying) viewModel.player.pause() else viewModel.player.play()
                }
            }
            return true
        }
        // While the panel is open, every remaining key is left for the panel to handle.
        if (showPanelVal) return false
        if (optionsBarVisibleVal) {
            // A registered onBackHandler takes the back press. Without one, the options bar
            // closes, and any exception thrown by requestFocus() is swallowed by runCatching.
            if (event.type == KeyEventType.KeyDown && nativeEvent.keyCode == KeyEvent.KEYCODE_BACK) {
                val handler = onBackHandler.value
                if (handler != null) handler() else {
                    optionsBarVisible.value = false
                    kotlin.runCatching { rootFocusRequester.requestFocus() }
                }
                return true
            }
            if (event.type == KeyEventType.KeyUp && (nativeEvent.keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
                    nativeEvent.keyCode == KeyEvent.KEYCODE_PAGE_DOWN || nativeEvent.keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN)) {
                downKeyJob.value?.cancel()
                downKeyJob.value = null
                downKeyLongPressed.value = false
            }
            // Other keys are left unconsumed so the options bar can handle them.
            return false
        }
        if (historyVisibleVal) {
            if (event.type == KeyEventType.KeyUp && nativeEvent.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                seekJob.value?.cancel()
                seekJob.value = null
                seekKeyHeld.value = false
            }
            return false
        }
        val keyCode = nativeEvent.keyCode
        val repeatCount = nativeEvent.repeatCount
        // Keys with a long-press action start a job on key down and are resolved on key up
        when (event.type) {
            KeyEventType.KeyDown -> {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_PAGE_UP, KeyEvent.KEYCODE_CHANNEL_UP -> {
                        // Channel-up acts once, on the first down event. Repeats from a held key
                        // are consumed without moving further.
                        if (repeatCount == 0) {
                            selectNextChannel(streams, selectedStreamId, selectedStream)
                            showFullscreenInfoBar(scope, infoBarVisible, infoBarJob)
                        }
                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_PAGE_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                        // Unlike channel-up, channel-down acts on release, so a hold can be
                        // detected by the job started here.
                        if (downKeyJob.value == null) {
                            downKeyJob.value = scope.launch(block = ChannelKeyJob(downKeyLongPressed, optionsBarVisible))
                        }
                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        // The left key opens the panel at once, with no long-press handling.
                        showPanel.value = true
                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        if (seekJob.value == null) {
                            seekJob.value = scope.launch(block = SeekJob(context, seekKeyHeld, selectedStreamId, historyItems, historyVisible, historyRefresh))
                        }
                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                        if (visibilityJob.value == null) {
                            visibilityJob.value = scope.launch(block = ConfirmVisibilityJob(confirmPending))
                        }
                        return true
                    }
                }
            }
            KeyEventType.KeyUp -> {
                when (keyCode) {
                    // Releases of channel-up are consumed because the change already happened on
                    // key down.
                    KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_PAGE_UP, KeyEvent.KEYCODE_CHANNEL_UP -> return true
                    KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_PAGE_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                        downKeyJob.value?.cancel()
                        downKeyJob.value = null
                        // When downKeyLongPressed is still false at release, the press counts as
                        // a tap and selects the previous channel. The flag is then reset so the
                        // next press starts clean.
                        if (!downKeyLongPressed.value) {
                            selectPreviousChannel(streams, selectedStreamId, selectedStream)
                            showFullscreenInfoBar(scope, infoBarVisible, infoBarJob)
                        }
                        downKeyLongPressed.value = false
                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        seekJob.value?.cancel()
                        seekJob.value = null
                        // A tap on right syncs the selection and shows the info bar. A hold,
                        // marked by seekKeyHeld, skips this step.
                        if (!seekKeyHeld.value) {
                            applyPendingChannelSelection(previousChannelId, previousCategoryId, selectedCategoryId, selectedStreamId, epgCategoryId)
                            showFullscreenInfoBar(scope, infoBarVisible, infoBarJob)
                        }
                        seekKeyHeld.value = false
                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                        visibilityJob.value?.cancel()
                        visibilityJob.value = null
                        // When confirmPending was set while the key was down, the current channel
                        // goes into actionsItem and its actions open. Otherwise the press counts
                        // as a tap and opens the panel.
                        if (confirmPending.value) {
                            confirmPending.value = false
                            val currentStream = streams.find { it.streamId == selectedStreamId.value }
                                ?: selectedStream.value
                            if (currentStream != null) {
                                // A null streamId gives the id string "null", and a missing name
                                // or icon becomes an empty string.
                                val item = RecentItem(
                                    id = currentStream.streamId.toString(),
                                    name = currentStream.name ?: "",
                                    poster = currentStream.streamIcon ?: "",
                                    type = "live"
                                )
                                actionsItem.value = item
                                showActions.value = true
                            }
                        } else {
                            showPanel.value = true
                        }
                        return true
                    }
                }
            }
            else -> {}
        }
        // Unhandled keys and other event types are not consumed.
        return false
    }
}

private class ChannelKeys(
    private val channelController: ChannelListController,
    private val categoryController: CategoryListController,
    private val items: List<Any>,
    private val keyNavIndexState: MutableState<Int>,
    private val keyNavFocusState: MutableState<Boolean>
) : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {
    override fun invoke(ev: androidx.compose.ui.input.key.KeyEvent): Boolean {
        if (ev.type == KeyEventType.KeyDown) {
            val keyEvent = ev.nativeKeyEvent
            if (keyEvent.keyCode == android.view.KeyEvent.KEYCODE_CHANNEL_UP || keyEvent.keyCode == android.view.KeyEvent.KEYCODE_CHANNEL_DOWN) {
                // A null recyclerView counts as not focused.
                if (channelController.recyclerView?.hasFocus() != true && categoryController.recyclerView?.hasFocus() != true) {
                    if (keyEvent.keyCode == android.view.KeyEvent.KEYCODE_CHANNEL_UP) {
                        selectNextChannel(items, keyNavIndexState, keyNavFocusState)
                    } else {
                        selectPreviousChannel(items, keyNavIndexState, keyNavFocusState)
                    }
                    return true
                }
            }
        }
        // Key-up events, other keys, and channel keys pressed while a list has focus return false,
        // so other handlers still receive them.
        return false
    }
}

/*
 * The hold jobs the handler starts on key down: each waits the platform's long-press time, and
 * only a key still held by then counts as held (a release first cancels the job).
 */

/** The long-press time, on the main thread's clock (the uptime that key events carry). */
private suspend fun waitLongPress() = withContext(Dispatchers.Main) {
    delay(ViewConfiguration.getLongPressTimeout().toLong())
}

/** Back held: the release is marked to be swallowed, then onLongBack runs. */
internal class LongBackPressJob(
    private val onLongBack: () -> Unit,
    private val longPressHandled: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        waitLongPress()
        longPressHandled.value = true
        onLongBack()
    }
}

/** Channel down held: the release no longer zaps, and the options bar opens. */
internal class ChannelKeyJob(
    private val downKeyLongPressed: MutableState<Boolean>,
    private val optionsBarVisible: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        waitLongPress()
        downKeyLongPressed.value = true
        optionsBarVisible.value = true
    }
}

/**
 * Right held: the release no longer switches to the last channel, and the history row opens with
 * the live history (read fresh, so channels watched in this session are in it).
 */
internal class SeekJob(
    private val context: Context,
    private val seekKeyHeld: MutableState<Boolean>,
    private val selectedStreamId: MutableState<Int?>,
    private val historyItems: MutableState<List<RecentItem>>,
    private val historyVisible: MutableState<Boolean>,
    private val historyRefresh: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        waitLongPress()
        seekKeyHeld.value = true
        historyItems.value = PrefsHelper.getHistory(context).filter { it.type == "live" }
        historyVisible.value = true
    }
}

/** OK held: the release then opens the channel's actions instead of the panel. */
internal class ConfirmVisibilityJob(
    private val confirmPending: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        waitLongPress()
        confirmPending.value = true
    }
}
