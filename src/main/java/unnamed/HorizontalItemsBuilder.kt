/*
 * Row content of the sports hub's event sections: kind 1 fills the upcoming-events row with today
 * cards, any other kind the important-upcoming row. Each event is keyed by its id.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import com.ralrizo.mertstreamtv.sportshub.HubEvent
import com.ralrizo.mertstreamtv.sportshub.TodayItemContent
import com.ralrizo.mertstreamtv.sportshub.TodayItemKeyLookup
import com.ralrizo.mertstreamtv.sportshub.TodayNullContentType
import com.ralrizo.mertstreamtv.sportshub.UpcomingItemContent
import com.ralrizo.mertstreamtv.sportshub.UpcomingItemKeyLookup
import com.ralrizo.mertstreamtv.sportshub.UpcomingNullContentType

class HorizontalItemsBuilder(
    val kind: Int,
    val items: List<HubEvent>,
    val onSelect: (HubEvent) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        if (kind == 1) {
            val content = TodayItemContent(onSelect, items)
            scope.items(
                count = items.size,
                key = TodayItemKeyLookup(SportsHubKeySelector(12), items) as (Int) -> Any,
                contentType = TodayNullContentType()
            ) { index -> with(content) { Content(index) } }
        } else {
            val content = UpcomingItemContent(onSelect, items)
            scope.items(
                count = items.size,
                key = UpcomingItemKeyLookup(SportsHubKeySelector(13), items) as (Int) -> Any,
                contentType = UpcomingNullContentType()
            ) { index -> with(content) { Content(index) } }
        }
    }
}
