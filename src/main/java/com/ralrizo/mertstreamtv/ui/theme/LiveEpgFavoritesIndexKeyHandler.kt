/*
 * Handles keys for the favourite-reordering control in the live EPG overlay, and acts only on
 * KeyDown while visibleState is true. DPAD_UP returns focus to the requester at focusIndex. OK
 * asks PrefsHelper.moveFavorite to move the item, passing false. Only when a move is reported does
 * it reread the live favourites, publish their ids and push the reordered list to the player view
 * model under the favourites category. The dialog closes after OK either way, and every other key
 * is left unhandled.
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

private class LiveEpgFavoritesIndexKeyHandler(
    private val context: Context,
    private val recentItem: RecentItem,
    private val playerViewModel: LivePlayerViewModel,
    private val baseUrl: String,
    private val username: String,
    private val password: String,
    private val focusRequesters: List<FocusRequester>,
    private val focusIndex: Int,
    private val visibleState: MutableState<Boolean>,
    private val favoriteIdsState: MutableState<Set<String>>,
    private val dialogOpenState: MutableState<Boolean>
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        val nativeKey = event.nativeKeyEvent
        if (!visibleState.value) return false
        // KeyUp and other event types are rejected here, so each press acts once rather than on
        // both down and up.
        if (event.type != KeyEventType.KeyDown) return false

        return when (nativeKey.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                requestFocusSafely(focusRequesters[focusIndex])
                true
            }
            android.view.KeyEvent.KEYCODE_ENTER,
            android.view.KeyEvent.KEYCODE_DPAD_CENTER -> {
                val moved = PrefsHelper.moveFavorite(context, recentItem.id, false)
                // If no move happened the stored order is unchanged, so the shared id set and the
                // player's channel list are left as they are.
                if (moved) {
                    val liveFavorites = PrefsHelper.getFavorites(context)
                        .filter { it.type == "live" }
                    val favIds = liveFavorites
                        .map { it.id }
                        .toSet()
                    favoriteIdsState.value = favIds
                    // The channel list keeps the order getFavorites returns, which is how the new
                    // position reaches the player; non-numeric ids map to a null stream_id.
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
                // Closing outside the if means a failed move still dismisses the dialog.
                dialogOpenState.value = false
                true
            }
            else -> false
        }
    }
}
