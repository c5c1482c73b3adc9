/*
 * Fills a LazyListScope with rows for a list of items, all sharing one FocusRequester and click
 * callback. Kind 0 builds broadcaster rows directly, combining key, content-type and content
 * lambdas over the same list. Every other kind delegates to the calendar's episode builder and
 * returns its result.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.calendar.buildEpisodeItems
import com.ralrizo.mertstreamtv.sports.BroadcasterContentLambda
import com.ralrizo.mertstreamtv.sports.BroadcasterItemsLambda
import com.ralrizo.mertstreamtv.sports.BroadcasterKeyLambda

class LazyListItemsLambda(
    val items: List<*>,
    val requester: FocusRequester,
    val itemClick: (Any?) -> Unit,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = input as LazyListScope
                val key = ItemKeyLambda(25)
                // The count is taken from the list at call time, so each index from 0 until
                // items.size maps to exactly one entry for the key, type and content lambdas.
                val count = items.size
                // The item content is wrapped as a composable lambda instance with a fixed key. It
                // captures the same items, requester and click callback as the other lambdas, so
                // an index refers to the same element in all of them.
                val content = composableLambdaInstance(-1091073711, true, BroadcasterContentLambda(items, requester, itemClick))
                scope.items(
                    count = count,
                    key = BroadcasterKeyLambda(key, items),
                    contentType = BroadcasterItemsLambda(items),
                    itemContent = content as @Composable LazyItemScope.(Int) -> Unit
                )
                return kotlin.Unit
            }
            else -> {
                val scope = input as LazyListScope
                // The return value is whatever buildEpisodeItems returns, not always Unit as in
                // kind 0.
                return buildEpisodeItems(items, requester, itemClick, scope)
            }
        }
    }
}
