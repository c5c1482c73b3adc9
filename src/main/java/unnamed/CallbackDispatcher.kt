/*
 * Turns a one-argument event into a call of a two-argument callback, and caseIndex chooses which
 * pair of values is sent.
 */
package unnamed

import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.home.PlatformMatch
import com.ralrizo.mertstreamtv.sportshub.HubEvent
import com.ralrizo.mertstreamtv.sportshub.HubLaunch

class CallbackDispatcher(
    private val caseIndex: Int,
    private val callback: (Any?, Any?) -> Unit
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                val account = p1 as Account
                callback(null, account)
            }
            1 -> {
                val long = p1 as Long
                callback(long, null)
            }
            2 -> {
                val event = p1 as HubEvent
                // The event is stored before the callback runs, so code reached through the
                // callback can already read HubLaunch.pendingEvent.
                HubLaunch.pendingEvent = event
                callback("sports_hub", false)
            }
            3 -> {
                val match = p1 as PlatformMatch
                val catId = match.categoryIds.firstOrNull()
                // A match with no category ids triggers nothing. Otherwise the first category name
                // is used, or the platform name when the name list is empty.
                if (catId != null) {
                    val catName = match.categoryNames.firstOrNull()
                    callback(catId, catName ?: match.platform.name)
                }
            }
            4 -> {
                val boolean = p1 as Boolean
                // Cases 4, 5 and the default share one callback shape and are told apart only by
                // the tag string.
                callback("audio", boolean)
            }
            5 -> {
                val boolean = p1 as Boolean
                callback("subtitle", boolean)
            }
            else -> {
                val boolean = p1 as Boolean
                callback("speed", boolean)
            }
        }
    }
}
