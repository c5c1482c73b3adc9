/*
 * Handles keys on the add-to-favorites action while the panel is expanded. Down hands focus to the
 * second requester. Enter or Center saves the item as a favorite, refreshes the selected-id state
 * and, if the favorites list is showing, reloads it in the player view model before calling
 * onDone. Preferences act as the source of truth: the handler writes the item, reads the whole
 * favorites list back, and derives both the id set and the channel list from that single read.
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

internal class LiveEpgClassicFavoriteKeyHandler(
    private val context: Context,
    private val item: RecentItem,
    private val listType: String,
    private val viewModel: LivePlayerViewModel,
    private val folderId: String,
    private val folderName: String,
    private val categoryName: String,
    private val onDone: () -> Unit,
    private val focusRequesters: List<FocusRequester>,
    private val expandedState: MutableState<Boolean>,
    private val selectedIdsState: MutableState<Set<String>>
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeKeyEvent = keyEvent.nativeKeyEvent
        // When readFlag reports the panel collapsed, every key returns false and is left to other
        // handlers.
        if (!readFlag(expandedState)) return false
        if (keyEvent.type != KeyEventType.KeyDown) return false
        return when (nativeKeyEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                // Down always targets index 1, so focusRequesters must hold at least two entries.
                requestFocusSafely(focusRequesters[1])
                true
            }
            android.view.KeyEvent.KEYCODE_ENTER,
            android.view.KeyEvent.KEYCODE_DPAD_CENTER -> {
                PrefsHelper.addToFavorites(context, item)
                // Reading back after the write makes the id set match what PrefsHelper stored,
                // instead of assuming the add changed the list.
                val updatedFavorites = PrefsHelper.getFavorites(context)
                // Only entries of type "live" count: live 5, live 9 and a non-live 5 give the set
                // {"5", "9"}.
                val updatedFavoriteIds = updatedFavorites
                    .filter { it.type == "live" }
                    .map { it.id }
                    .toSet()
                // Assigning a new set replaces the state value, so any composable reading
                // selectedIdsState recomposes.
                selectedIdsState.value = updatedFavoriteIds
                // The channel list is rebuilt only when the favorites list is the one shown; other
                // list types keep what is already loaded.
                if (listType == "favorites") {
                    // Each live favorite becomes a LiveStream. Its num is the id parsed as an Int,
                    // or null for a non-numeric id such as "abc". Its category is fixed to
                    // "favorites" and its poster becomes the icon.
                    val channels = updatedFavorites
                        .filter { it.type == "live" }
                        .map { favorite ->
                            LiveStream(
                                streamId = favorite.id.toIntOrNull(),
                                categoryId = "favorites",
                                name = favorite.name,
                                streamIcon = favorite.poster
                            )
                        }
                    viewModel.loadChannelsForCategory(
                        folderId = folderId,
                        folderName = folderName,
                        categoryId = categoryName,
                        listType = "favorites",
                        channels = channels
                    )
                }
                // onDone runs for every list type, after the state and any reload have been
                // applied.
                onDone()
                true
            }
            else -> false
        }
    }
}
