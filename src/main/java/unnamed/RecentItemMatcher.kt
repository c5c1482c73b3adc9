/*
 * Tests whether a RecentItem matches a stored target, for use as a predicate over recent items;
 * caseIndex decides how strict the match is.
 */
package unnamed

import com.ralrizo.mertstreamtv.model.RecentItem

class RecentItemMatcher(
    private val caseIndex: Int,
    private val target: RecentItem
) : (RecentItem) -> Boolean {

    override fun invoke(item: RecentItem): Boolean {
        return when (caseIndex) {
            0 -> {
                item.id == target.id && item.type == target.type
            }
            // Cases 1 and 2 compare only id, so items of different types that share an id still
            // match; every other case also requires an equal type.
            1 -> {
                item.id == target.id
            }
            2 -> {
                item.id == target.id
            }
            3 -> {
                item.id == target.id && item.type == target.type
            }
            4 -> {
                item.id == target.id && item.type == target.type
            }
            else -> {
                item.id == target.id && item.type == target.type
            }
        }
    }
}
