/*
 * Lazy-list key of one item: variant 8 keys a sports hub event by its id, any other variant keys a
 * profile by its id.
 */
package unnamed

import com.ralrizo.mertstreamtv.profiles.ProfileManager
import com.ralrizo.mertstreamtv.sportshub.HubEvent

class ItemKeySelector(val variant: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = when (variant) {
        8 -> (item as HubEvent).id
        else -> (item as ProfileManager.Profile).id
    }
}
