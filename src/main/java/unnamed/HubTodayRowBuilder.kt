/*
 * Adds items.size entries to a LazyRow. The key, content type and item content are all built from
 * the same items list, so all three refer to one index. itemWidth, spacing and itemRenderer go
 * only to the item content.
 */
package unnamed

/**
 * Fills the LazyRow of the hub's today row with one entry per item.
 */
@Suppress("UNCHECKED_CAST")
class HubTodayRowBuilder(
    val items: List<*>,
    val itemWidth: Float,
    val spacing: Float,
    val itemRenderer: (Any) -> Unit
) : (androidx.compose.foundation.lazy.LazyListScope) -> Unit {
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyListScope) {
        // The hub today row's key, content type and card lambdas; the events and the first
        // commit's TodayRowItemKey / TodayRowContentType / TodayRowItemContent take HubEvents.
        val events = items as List<com.ralrizo.mertstreamtv.sportshub.HubEvent>
        scope.items(
            count = items.size,
            key = com.ralrizo.mertstreamtv.sportshub.TodayRowItemKey(
                SportsHubKeySelector(8),
                events
            ) as (Int) -> Any,
            contentType = com.ralrizo.mertstreamtv.sportshub.TodayRowContentType(
                events
            ),
            itemContent = com.ralrizo.mertstreamtv.sportshub.TodayRowItemContent(
                events,
                itemWidth,
                spacing,
                itemRenderer
            )
        )
    }
}
