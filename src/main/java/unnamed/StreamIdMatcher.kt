/*
 * Predicate matching a LiveStream whose streamId is non-null and equals the given id;
 * non-LiveStream input throws.
 */
package unnamed

import com.ralrizo.mertstreamtv.model.LiveStream

class StreamIdMatcher(
    val streamId: Int
) : Function1<Any?, Boolean> {
    override fun invoke(it: Any?): Boolean {
        val item = it as LiveStream
        return item.streamId != null && item.streamId == streamId
    }
}
