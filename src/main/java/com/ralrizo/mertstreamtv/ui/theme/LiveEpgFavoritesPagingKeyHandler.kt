/*
 * Handles keys for the favourite control that moves an item through the favourites list in the
 * live EPG overlay, and acts only on KeyDown while visibleState is true. DPAD_UP focuses upIndex,
 * or the second requester when upIndex is -1, and DPAD_DOWN focuses downIndex unless it is -1. OK
 * calls PrefsHelper.moveFavorite with true. Only after a reported move does it reread the live
 * favourites, publish their id set and reload the favourites category in the player view model.
 * The dialog closes after OK whether or not anything moved.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

private class LiveEpgFavoritesPagingKeyHandler(
    private val context: Context,
    private val recentItem: RecentItem,
    private val playerViewModel: LivePlayerViewModel,
    private val baseUrl: String,
    private val username: String,
    private val password: String,
    private val upIndex: Int,
    private val focusRequesters: List<FocusRequester>,
    private val downIndex: Int,
    private val visibleState: MutableState<Boolean>,
    private val favoriteIdsState: MutableState<Set<String>>,
    private val dialogOpenState: MutableState<Boolean>
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        val nativeKey = event.nativeKeyEvent
        if (!visibleState.value) return false
        if (event.type != KeyEventType.KeyDown) return false

        return when (nativeKey.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                when {
                    // Up always has a target. For example, upIndex 2 focuses requester 2 and -1
                    // falls back to requester 1, so the list needs at least two entries.
                    upIndex != -1 -> requestFocusSafely(focusRequesters[upIndex])
                    else -> requestFocusSafely(focusRequesters[1])
                }
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (downIndex != -1) {
                    requestFocusSafely(focusRequesters[downIndex])
                }
                // Down is consumed even when downIndex is -1, so the key is not passed on and
                // focus doesn't change here.
                true
            }
            android.view.KeyEvent.KEYCODE_ENTER,
            android.view.KeyEvent.KEYCODE_DPAD_CENTER -> {
                // Passes true where the index handler passes false. The boolean's meaning lives in
                // PrefsHelper, and the return value gates everything below.
                val moved = PrefsHelper.moveFavorite(context, recentItem.id, true)
                if (moved) {
                    val liveFavorites = PrefsHelper.getFavorites(context)
                        .filter { it.type == "live" }
                    val favIds = liveFavorites
                        .map { it.id }
                        .toSet()
                    favoriteIdsState.value = favIds
                    // Built from the reread list so the player sees the new order. An id such as
                    // "7" becomes stream_id 7, and a non-numeric one becomes null.
                    val favChannels = liveFavorites
                        .map {
                            LiveStream(
                                streamId = it.id.toIntOrNull(),
                                categoryId = "favorites",
                                name = it.name,
                                streamIcon = it.poster
                            )
                        }
                    playerViewModel.loadChannelsForCategory(baseUrl, username, password, "favorites", favChannels.mapNotNull { it.streamId })
                }
                // Runs after a failed move too, so OK always closes the dialog.
                dialogOpenState.value = false
                true
            }
            else -> false
        }
    }
}
