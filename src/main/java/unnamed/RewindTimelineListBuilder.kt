/*
 * Fills a lazy list with one row per item, ordered by the stored comparator; each row is drawn
 * with the date format, current time, callbacks and expanded state captured here.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.ralrizo.mertstreamtv.ui.theme.`RewindTimelineDialogKt$RewindTimelineDialog$3$invoke$lambda$25$lambda$24$lambda$23$$inlined$items$default$3`
import com.ralrizo.mertstreamtv.ui.theme.`RewindTimelineDialogKt$RewindTimelineDialog$3$invoke$lambda$25$lambda$24$lambda$23$$inlined$items$default$4`
import com.ralrizo.mertstreamtv.ui.theme.`RewindTimelineDialogKt$RewindTimelineDialog$3$invoke$lambda$25$lambda$24$lambda$23$$inlined$sortedByDescending$1`
import java.text.SimpleDateFormat

class RewindTimelineListBuilder(
    private val items: List<*>,
    private val dateFormat: SimpleDateFormat,
    private val nowMillis: Long,
    private val onSelect: (Any?, Any?) -> Unit,
    private val onDismiss: () -> Unit,
    private val expandedState: MutableState<*>
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        val comparator: Comparator<Any?> = `RewindTimelineDialogKt$RewindTimelineDialog$3$invoke$lambda$25$lambda$24$lambda$23$$inlined$sortedByDescending$1`()
        // sortedWith returns a new list and leaves items as it was. contentType and itemContent
        // both receive this sorted list, so index i means the same element for both.
        val list = items.sortedWith(comparator)
        val size = list.size
        val contentType = `RewindTimelineDialogKt$RewindTimelineDialog$3$invoke$lambda$25$lambda$24$lambda$23$$inlined$items$default$3`(list)
        val itemContent = `RewindTimelineDialogKt$RewindTimelineDialog$3$invoke$lambda$25$lambda$24$lambda$23$$inlined$items$default$4`(list, dateFormat, nowMillis, onSelect, onDismiss, expandedState)
        // A null key makes the lazy list key rows by position, and size fixes the row count to the
        // length of the sorted list.
        scope.items(size, null, contentType, ComposableLambdaImpl(-632812321, true, itemContent))
    }
}
