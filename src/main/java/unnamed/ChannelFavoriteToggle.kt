/*
 * Toggles a stream's id in the favorites set and then reports the change with the current account.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.model.LiveStream

class ChannelFavoriteToggle(
    val showTitle: Function3<Any?, Any?, Any?, Any?>,
    val favoriteIds: MutableState<Set<String>>,
    val account: MutableState<*>,
    val mode: Int
) : Function1<LiveStream, Unit> {

    override fun invoke(stream: LiveStream) {
        // A null streamId counts as 0, so such streams all toggle the key "0".
        val streamKey = (stream.streamId ?: 0).toString()
        val isFavorite = favoriteIds.value.contains(streamKey)
        // Assigning a new set instead of mutating it is what lets the state see the change.
        favoriteIds.value = if (isFavorite) favoriteIds.value - streamKey else favoriteIds.value + streamKey
        // isFavorite is the membership before the toggle: true means the stream was just removed.
        showTitle.invoke(account.value as Account, stream, isFavorite)
    }
}
