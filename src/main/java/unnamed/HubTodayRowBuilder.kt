/*
 * Adds items.size entries to a LazyRow. The key, content type and item content are all built from
 * the same items list, so all three refer to one index. itemWidth, spacing and itemRenderer go
 * only to the item content.
 */
package unnamed

/**
 * Fills the LazyRow of the hub's today row with one entry per item.
 */
class HubTodayRowBuilder(
    val items: List<*>,
    val itemWidth: Float,
    val spacing: Float,
    val itemRenderer: (Any) -> Unit
) : (androidx.compose.foundation.lazy.LazyListScope) -> Unit {
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyListScope) {
        scope.items(
            count = items.size,
            key = com.ralrizo.mertstreamtv.sportshub.HubTodayRowItems2(
                ItemKeySelector(8),
                items
            ),
            contentType = com.ralrizo.mertstreamtv.sportshub.HubTodayRowItems3(
                items
            ),
            itemContent = com.ralrizo.mertstreamtv.sportshub.HubTodayRowItems4(
                items,
                itemWidth,
                spacing,
                itemRenderer
            )
        )
    }
}
