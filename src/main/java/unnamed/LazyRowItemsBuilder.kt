/*
 * When invoked on a LazyListScope, adds one item per list entry, with item content from
 * SpeedSelectionItems3 and content types from SpeedSelectionItems2.
 */
package unnamed

import com.ralrizo.mertstreamtv.ui.theme.SpeedSelectionItems2
import com.ralrizo.mertstreamtv.ui.theme.SpeedSelectionItems3

/**
 * LazyRow içeriği: listedeki her hız seçeneği için bir öğe ekler.
 */
class LazyRowItemsBuilder(
    val items: List<*>,
    val modifier: androidx.compose.ui.Modifier,
    val itemSpacing: Float,
    val itemContent: (Any) -> Unit,
) : (androidx.compose.foundation.lazy.LazyListScope) -> Unit {
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyListScope) {
        // With a null key, items are identified by position, not by a stable key.
        scope.items(
            count = items.size,
            key = null,
            contentType = SpeedSelectionItems2(items),
            itemContent = SpeedSelectionItems3(
                items,
                modifier,
                itemSpacing,
                itemContent
            )
        )
    }
}
