/*
 * Handles remote-control keys for the add-to-favourites control in the live EPG overlay, and does
 * nothing while visibleState is false, so keys then pass on to other handlers. On KeyDown of OK it
 * stores the item as a favourite, rereads the live favourites into the shared id set and, when the
 * current category is the favourites list, rebuilds that list in the player view model, then
 * closes the dialog. DPAD_DOWN moves focus to the second requester.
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

private class LiveEpgFavoritesKeyHandler(
    private val context: Context,
    private val recentItem: RecentItem,
    private val category: String,
    private val playerViewModel: LivePlayerViewModel,
    private val baseUrl: String,
    private val username: String,
    private val password: String,
    private val focusRequesters: List<FocusRequester>,
    private val visibleState: MutableState<Boolean>,
    private val favoriteIdsState: MutableState<Set<String>>,
    private val dialogOpenState: MutableState<Boolean>
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        val nativeKey = event.nativeKeyEvent
        if (!visibleState.value) return false
        val isOk = nativeKey.keyCode == android.view.KeyEvent.KEYCODE_ENTER || nativeKey.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER
        if (event.type == KeyEventType.KeyDown && isOk) {
            if (!PrefsHelper.isFavorite(context, recentItem.id)) PrefsHelper.toggleFavorite(context, recentItem)
            // Favori güncellemesi: sadece live favorileri yükle
            val liveFavorites = PrefsHelper.getFavorites(context)
                .filter { it.type == "live" }
            val favIds = liveFavorites
                .map { it.id }
                .toSet()
            // Only ids of type "live" reach this set, so a favourite of another type never marks a
            // channel; e.g. favourites live "12" and movie "40" give {"12"}.
            favoriteIdsState.value = favIds
            if (category == "favorites") {
                val favChannels = liveFavorites
                    .map {
                        // Ids that aren't numeric become a null stream_id, e.g. "12" gives 12 and
                        // "abc" gives null; category_id is fixed to "favorites".
                        LiveStream(
                            streamId = it.id.toIntOrNull(),
                            categoryId = "favorites",
                            name = it.name,
                            streamIcon = it.poster
                        )
                    }
                playerViewModel.loadChannelsForCategory(baseUrl, username, password, "favorites", favChannels.mapNotNull { it.streamId })
            }
            // Runs whether or not the category reload happened. Only KeyDown reaches this branch,
            // so the matching KeyUp falls through to the final return false.
            dialogOpenState.value = false
            return true
        }
        if (event.type == KeyEventType.KeyDown && nativeKey.keyCode == android.view.KeyEvent.KEYCODE_DPAD_DOWN) {
            // focusRequesters must hold at least two entries or this index throws.
            requestFocusSafely(focusRequesters[1])
            return true
        }
        return false
    }
}
