/*
 * Builds a lazy list in which each entry is one row of a grid: the items are split into chunks of
 * the column count, and each chunk becomes one list item. The key, content-type and row-content
 * lambdas all get the same chunked rows, so the row index the list passes matches in all three.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.ui.theme.ContentItemsIndexed1
import com.ralrizo.mertstreamtv.ui.theme.ContentItemsIndexed2
import com.ralrizo.mertstreamtv.ui.theme.ContentItemsIndexed3

class LazyItemsBuilder(
    val items: List<*>,
    val columns: Int,
    val title: String,
    val subtitle: String,
    val focusRequester: FocusRequester,
    val itemContent: Function2<*, *, *>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Group the items into rows of [columns] entries each
        val rows = items.chunked(columns)
        val key = ContentItemsIndexed15(title, 1, subtitle)
        
        // The item count is the number of rows. For example, 10 items with columns 4 give rows of
        // 4, 4 and 2, so 3 list items. chunked throws if columns is not positive.
        val itemCount = rows.size
        val keyProvider = ContentItemsIndexed1(key, rows)
        val contentType = ContentItemsIndexed2(rows)
        val rowContent = ContentItemsIndexed3(rows, columns, focusRequester, itemContent)
        
        @Suppress("UNCHECKED_CAST")
        scope.items(
            itemCount,
            keyProvider,
            contentType,
            composableLambdaInstance(-1091073711, true, rowContent)
                as @Composable LazyItemScope.(Int) -> Unit
        )
    }
}
