/*
 * One callback type serves many state updates that share a single `MutableState`. The selector
 * decides how the argument is cast and whether the state is written, read or both. Most selectors
 * store the argument as is: text, a focus result, lists, ids or a flag. Selector 4 reads the state
 * into a `PlayerView`. Selectors 9, 12 and 13 return a Boolean instead of Unit, and 21 fills a
 * lazy list. An argument of the wrong type throws `ClassCastException`.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.ralrizo.mertstreamtv.PlayerFrame
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderWithItems
import com.ralrizo.mertstreamtv.profiles.ProfileManager
import com.ralrizo.mertstreamtv.ui.theme.AvatarOption

class StateUpdateLambda(
    val selector: Int,
    val state: MutableState<Any?>,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (selector) {
            0 -> state.value = arg as String
            // Stores whatever `b()` returns for the new focus state.
            1 -> state.value = (arg as FocusState).isFocused
            2 -> state.value = arg as String
            3 -> state.value = arg as String
            4 -> {
                // The flow is reversed here: the state is read and the view is written. A null
                // state clears the view's player.
                val view = arg as PlayerView
                view.player = state.value as ExoPlayer?
            }
            5 -> state.value = arg as PlayerFrame?
            6 -> state.value = arg as List<*>
            7 -> state.value = arg as String
            8 -> state.value = (arg as FocusState).isFocused
            // A null selection compares against null, so it matches only a category whose
            // `categoryId` is also null.
            9 -> return (arg as Category).categoryId == (state.value as Category?)?.categoryId
            10 -> state.value = arg as String
            11 -> state.value = arg as String
            12 -> return (arg as Category).categoryId == (state.value as Category?)?.categoryId
            13 -> {
                val stream = arg as LiveStream
                // A null `streamId` is looked up as "0". Ids are compared as strings, so stream 15
                // matches "15" in the set.
                val id = (stream.streamId ?: 0).toString()
                return (state.value as Set<*>).contains(id)
            }
            14 -> state.value = arg as String
            // image failed to load
            15 -> state.value = true
            16 -> state.value = arg as String
            17 -> state.value = arg as String
            // Stores only the folder's id, not the whole folder.
            18 -> state.value = (arg as PremiumFolderWithItems).folder.id
            19 -> state.value = (arg as PremiumFolderWithItems).folder.id
            // Keeps at most 20 characters; a 25-character input stores its first 20.
            20 -> state.value = (arg as String).take(20)
            21 -> {
                val scope = arg as LazyListScope
                // `distinct` removes repeated avatars so each appears once. Every option shares
                // this state.
                val avatars = ProfileManager.AVATARS.toList().distinct()
                scope.items(avatars) { avatar ->
                    AvatarOption(avatar, state)
                }
            }
            22 -> state.value = true
            // image loaded successfully
            23 -> state.value = true
            24 -> state.value = true
            25 -> state.value = arg as Long
            26 -> state.value = arg as String
            // PIN fields: accept at most four digits
            27 -> {
                val input = arg as String
                // Rejected input leaves the state unchanged, so "12a" and "12345" are ignored. An
                // empty string passes because `all` is true on empty, which clears the field.
                if (input.all { it.isDigit() } && input.length <= 4) {
                    state.value = input
                }
            }
            28 -> {
                val input = arg as String
                if (input.all { it.isDigit() } && input.length <= 4) {
                    state.value = input
                }
            }
            else -> {
                val input = arg as String
                if (input.all { it.isDigit() } && input.length <= 4) {
                    state.value = input
                }
            }
        }
        // Predicate selectors have already returned, so only writes reach here.
        return Unit
    }
}
