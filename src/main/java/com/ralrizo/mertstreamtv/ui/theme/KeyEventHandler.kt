/*
 * Handles keys on a favorite option. DPAD down (20) moves focus to the second requester. DPAD
 * center (23) or Enter (66) passes the item to addToFavorites, refreshes the shared set of
 * favorite live ids and clears the visible flag.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.RecentItem

/** Key-event handler: DPAD down moves focus, center/enter toggles the favorite and closes. */
class KeyEventHandler(
    private val context: Context,
    private val recentItem: RecentItem,
    private val focusRequesters: List<FocusRequester>,
    private val favoritesState: MutableState<Set<String>>,
    private val visibleState: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val nativeEvent = event.nativeKeyEvent
        // Only key-down is acted on, so the matching key-up reaches the final return and is not
        // consumed.
        if (event.type == KeyEventType.KeyDown) {
            return when (nativeEvent.keyCode) {
                // Returning true consumes the press, so default focus movement does not also run.
                20 -> {
                    requestFocusSafely(focusRequesters[1])
                    true
                }
                23, 66 -> {
                    PrefsHelper.addToFavorites(context, recentItem)
                    // The set is rebuilt from stored favorites rather than patched. It keeps only
                    // the ids of type "live", so it matches storage whether this item was added or
                    // removed.
                    favoritesState.value = PrefsHelper.getFavorites(context)
                        .filter { it.type == "live" }
                        .map { it.id }
                        .toSet()
                    // The flag is cleared after storage and the set are updated, so the view
                    // closes on the new state.
                    visibleState.value = false
                    true
                }
                else -> false
            }
        }
        return false
    }
}
