/*
 * Fills a lazy grid with one cell per entry of items. The key, content-type and cell-content
 * lambdas are all handed the same list, so index i means the same entry in all three.
 */
package unnamed

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

import com.ralrizo.mertstreamtv.ui.theme.`RecentlyAddedScreenKt$RecentlyAddedScreen$4$invoke$lambda$21$lambda$14$$inlined$itemsIndexed$default$1` as RecentlyAddedKeyLambda
import com.ralrizo.mertstreamtv.ui.theme.`RecentlyAddedScreenKt$RecentlyAddedScreen$4$invoke$lambda$21$lambda$14$$inlined$itemsIndexed$default$3` as RecentlyAddedTypeLambda
import com.ralrizo.mertstreamtv.ui.theme.`RecentlyAddedScreenKt$RecentlyAddedScreen$4$invoke$lambda$21$lambda$14$$inlined$itemsIndexed$default$4` as RecentlyAddedItemLambda
import com.ralrizo.mertstreamtv.ui.theme.RecentlyAddedViewModel

/**
 * Adds the recently added items to a LazyVerticalGrid.
 */
class RecentlyAddedGridBuilder(
    private val items: List<*>,
    private val key: String,
    private val keys: List<*>,
    private val columns: Int,
    private val viewModel: RecentlyAddedViewModel,
    private val itemContent: Function5<Any?, Any?, Any?, Any?, Any?, Unit>,
    private val extraItems: List<*>,
    private val viewModel2: RecentlyAddedViewModel
) : Function1<LazyGridScope, Unit> {
    /**
     * Runs each time the grid's content is built, so count comes from items.size at that moment
     * and new lambdas capture the current values.
     */
    override fun invoke(scope: LazyGridScope) {
        // The ScreenLambda built from key goes to the key lambda along with items.
        val screenLambda = ScreenLambda(key, 8)
        val count = items.size
        val keyLambda = RecentlyAddedKeyLambda(screenLambda, items)
        val typeLambda = RecentlyAddedTypeLambda(items)
        // The cell lambda gets every constructor value, including both view models and the extra
        // list, so all grid-wide data reaches each cell.
        val itemLambda = RecentlyAddedItemLambda(items, key, keys, columns, viewModel, itemContent, extraItems, viewModel2)
        scope.items(
            count,
            keyLambda,
            contentType = typeLambda,
            itemContent = composableLambdaInstance(1229287273, true, itemLambda) as @Composable LazyGridItemScope.(Int) -> Unit
        )
    }
}
