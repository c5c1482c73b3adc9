/*
 * Adds one lazy-list item per safeList entry to the LazyListScope it is invoked with. The key,
 * content-type and composable body callbacks all read that same list, and the body also gets
 * mapped, the two dp values and defaultI2.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import com.ralrizo.mertstreamtv.sportshub.HubEvent
import com.ralrizo.mertstreamtv.sportshub.HubEventItemContent
import com.ralrizo.mertstreamtv.sportshub.HubEventItemKeys
import com.ralrizo.mertstreamtv.sportshub.HubEventItemTypes

// The row's key, content type and card are the first commit's HubEventItemKeys, HubEventItemTypes
// and HubEventItemContent (a HeroCard per event): safeList holds the events, mapped the fallback
// channel names, the two dp values the card's width and height, and defaultI2 the pick handler.
@Suppress("UNCHECKED_CAST")
class SportsHubRowLambda(
    val safeList: List<*>,
    val mapped: List<*>,
    val startDp: Float,
    val endDp: Float,
    val defaultI2: (Any?) -> Any?
) : (Any?) -> Unit {
    /**
     * The item count comes only from safeList.size, never from mapped.
     */
    override operator fun invoke(p: Any?) {
        val events = safeList as List<HubEvent>
        (p as LazyListScope).items(
            safeList.size,
            HubEventItemKeys(SportsHubKeySelector(10), events) as (Int) -> Any,
            HubEventItemTypes(events),
        ) { index ->
            HubEventItemContent(index, events, mapped as List<String>, startDp, endDp) { defaultI2(it) }
        }
    }
}
