/*
 * Lazy-list key of one item of the EPG guide: variant 3 keys a channel row by its stream id, variant 4
 * a category by its id.
 */
package unnamed

import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream

class ListKeySelector(val variant: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = when (variant) {
        3 -> (item as LiveStream).streamId ?: item.name.orEmpty()
        else -> (item as Category).categoryId
    }
}
