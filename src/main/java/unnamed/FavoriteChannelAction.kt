/*
 * Reads or edits a snapshot list of channel ids. Kind 0 returns a Boolean membership result; any
 * other kind toggles the id and returns Unit.
 */
package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlin.Unit
import kotlin.jvm.functions.Function1

/**
 * Kind 0 checks whether the channel is in [channelIds]; any other kind toggles it.
 */
class FavoriteChannelAction(
    val channelIds: SnapshotStateList<Int>,
    val kind: Int
) : Function1<LiveStream, Any> {
    override fun invoke(stream: LiveStream): Any {
        return if (kind == 0) {
            val childId = stream.streamId
            // A null streamId is checked as -1, so it matches only if -1 is in the list.
            channelIds.contains(childId ?: -1)
        } else {
            val childId = stream.streamId
            // The toggle ignores streams without an id and still returns Unit.
            if (childId != null) {
                if (channelIds.contains(childId)) {
                    channelIds.remove(childId)
                } else {
                    channelIds.add(childId)
                }
            }
            Unit
        }
    }
}
