package unnamed

import com.ralrizo.mertstreamtv.model.LiveStream

/**
 * Item key of a lazy list entry: the kind followed by a channel's stream id, else the entry's hash.
 * itemsIndexed hands it the index too, which the key does not use.
 */
class ItemKeyLambda(private val kind: Int) : (Any?) -> Any, (Int, Any?) -> Any {
    override fun invoke(entry: Any?): Any = "$kind:" + ((entry as? LiveStream)?.streamId ?: entry.hashCode())

    override fun invoke(index: Int, entry: Any?): Any = invoke(entry)
}
