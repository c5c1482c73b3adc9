/*
 * Used as lazy row content. Items are keyed through `TmdbKeyBuilder(compact)`. Each slot draws a
 * `HomeTmdbCard` given the whole list, its index and item, the extras, the row title, the click
 * callback and the compact flag.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.model.TmdbResult
import com.ralrizo.mertstreamtv.ui.theme.HomeTmdbCard

/**
 * Fills a horizontal TMDB row with one card per item.
 */
class TmdbRowLambda(
    val items: List<TmdbResult>,
    val compact: Boolean,
    val extras: List<FocusRequester>,
    val rowTitle: String,
    val onItemClick: (TmdbResult, Boolean) -> Unit,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        val scope = arg as LazyListScope
        scope.itemsIndexed(items, key = TmdbKeyBuilder(compact)) { index, item ->
            HomeTmdbCard(items, index, item, extras, rowTitle, onItemClick, compact)
        }
        return Unit
    }
}
