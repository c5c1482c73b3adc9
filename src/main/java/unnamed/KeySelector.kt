/*
 * Builds list item keys: kind 0 joins a RecentItem's type and id with an underscore, such as
 * "vod_42", and any other kind uses SportsRow.key().
 */
package unnamed

import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.sports.SportsRow

class KeySelector(
    val kind: Int
) : (Int, Any?) -> Any? {
    override fun invoke(index: Int, item: Any?): Any? = when (kind) {
        0 -> {
            val recent = item as RecentItem
            recent.type + "_" + recent.id
        }
        else -> (item as SportsRow).key()
    }
}
