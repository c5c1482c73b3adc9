/*
 * Adds up to fifteen items to a lazy list, taken from either the cast or the similar titles of a
 * SmartPanelVodData depending on mode. An instance is handed to a lazy list as its content lambda.
 * invoke trims the chosen list, builds a content-type function and an item composable from it plus
 * the selected and row indices, then registers one item per remaining entry.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.ralrizo.mertstreamtv.ui.theme.SmartPanelVodData
import com.ralrizo.mertstreamtv.ui.theme.`SmartContextPanelKt$vodPanelContent$4$invoke$lambda$2$lambda$1$$inlined$itemsIndexed$default$2`
import com.ralrizo.mertstreamtv.ui.theme.`SmartContextPanelKt$vodPanelContent$4$invoke$lambda$2$lambda$1$$inlined$itemsIndexed$default$3`
import com.ralrizo.mertstreamtv.ui.theme.`SmartContextPanelKt$vodPanelContent$5$invoke$lambda$2$lambda$1$$inlined$itemsIndexed$default$2`
import com.ralrizo.mertstreamtv.ui.theme.`SmartContextPanelKt$vodPanelContent$5$invoke$lambda$2$lambda$1$$inlined$itemsIndexed$default$3`

class VodPanelRowContent(
    private val data: SmartPanelVodData,
    private val selectedIndex: Int,
    private val rowIndex: Int,
    private val mode: Int
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Only mode 0 selects the cast list; every other value, not just 1, falls through to the
        // similar list.
        when (mode) {
            0 -> {
                // take(15) caps the row: a 40-entry cast yields 15 items, a 6-entry one yields 6,
                // and an empty list adds no items at all.
                val sizeBuilder = data.cast.take(15)
                val contentTypeBuilder = `SmartContextPanelKt$vodPanelContent$4$invoke$lambda$2$lambda$1$$inlined$itemsIndexed$default$2`(sizeBuilder)
                val contentBuilder = `SmartContextPanelKt$vodPanelContent$4$invoke$lambda$2$lambda$1$$inlined$itemsIndexed$default$3`(selectedIndex, rowIndex, sizeBuilder)
                // A null key makes the lazy list identify items by their position rather than by
                // entry.
                scope.items(sizeBuilder.size, key = null, contentTypeBuilder, ComposableLambdaImpl(-1091073711, true, contentBuilder))
            }
            else -> {
                val sizeBuilder = data.similar.take(15)
                val contentTypeBuilder = `SmartContextPanelKt$vodPanelContent$5$invoke$lambda$2$lambda$1$$inlined$itemsIndexed$default$2`(sizeBuilder)
                val contentBuilder = `SmartContextPanelKt$vodPanelContent$5$invoke$lambda$2$lambda$1$$inlined$itemsIndexed$default$3`(selectedIndex, rowIndex, sizeBuilder)
                scope.items(sizeBuilder.size, key = null, contentTypeBuilder, ComposableLambdaImpl(-1091073711, true, contentBuilder))
            }
        }
    }
}
