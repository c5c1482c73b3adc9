/*
 * Lazy-list key of one item of the EPG guide: variant 3 keys a day option by its start, variant 4
 * a category by its id.
 */
package unnamed

import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.ui.theme.DayOption

class ListKeySelector(val variant: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = when (variant) {
        3 -> (item as DayOption).dayStartMillis
        else -> (item as Category).categoryId
    }
}
