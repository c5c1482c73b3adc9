/*
 * Builds the indexed item section of a TV lazy list for category management. On each invocation it
 * reads the current category list, derives per-item keys and content types from it, and registers
 * a composable row lambda that captures the screen's edit, move, selection, menu, name, confirm
 * and focus states. The same list snapshot feeds the count, keys, types and content, so all four
 * describe identical items.
 */
package unnamed

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusRequester
import androidx.tv.foundation.lazy.list.TvLazyListScope
import androidx.tv.foundation.lazy.list.TvLazyListState

import com.ralrizo.mertstreamtv.ui.theme.`CategoryManagementScreenKt$CategoryManagementScreen$7$invoke$lambda$58$lambda$57$lambda$45$lambda$44$$inlined$itemsIndexed$default$1`
import com.ralrizo.mertstreamtv.ui.theme.`CategoryManagementScreenKt$CategoryManagementScreen$7$invoke$lambda$58$lambda$57$lambda$45$lambda$44$$inlined$itemsIndexed$default$2`
import com.ralrizo.mertstreamtv.ui.theme.`CategoryManagementScreenKt$CategoryManagementScreen$7$invoke$lambda$58$lambda$57$lambda$45$lambda$44$$inlined$itemsIndexed$default$3`

import kotlinx.coroutines.CoroutineScope

class CategoryListBuilder(
    val scope: MutableState<List<Any>>,
    val context: Context,
    val coroutineScope: CoroutineScope,
    val listState: TvLazyListState,
    val editState: MutableState<Any>,
    val moveState: MutableState<Any>,
    val selectionState: MutableState<Any>,
    val focusRequester: FocusRequester,
    val rows: List<Any>,
    val focusIndex: MutableIntState,
    val enabled: Boolean,
    val menuState: MutableState<Any>,
    val nameState: MutableState<Any>,
    val confirmState: MutableState<Any>
) : (TvLazyListScope) -> Unit {
    override fun invoke(scope: TvLazyListScope) {
        // this.scope is the state holding the category list, not the lazy list scope parameter;
        // its value is read once, so every later step works from one snapshot.
        val value = this.scope.value
        val keyFactory = ItemKeyLambda(5)
        val size = value.size
        val keys = `CategoryManagementScreenKt$CategoryManagementScreen$7$invoke$lambda$58$lambda$57$lambda$45$lambda$44$$inlined$itemsIndexed$default$1`(keyFactory, value)
        val contentTypes = `CategoryManagementScreenKt$CategoryManagementScreen$7$invoke$lambda$58$lambda$57$lambda$45$lambda$44$$inlined$itemsIndexed$default$2`(value)
        // Both the snapshot and the state that holds it are captured, alongside every screen state
        // and the row list the content needs.
        val content = `CategoryManagementScreenKt$CategoryManagementScreen$7$invoke$lambda$58$lambda$57$lambda$45$lambda$44$$inlined$itemsIndexed$default$3`(
            value, context, coroutineScope, listState, editState, moveState, selectionState, focusRequester, rows,
            this.scope, focusIndex, enabled, menuState, nameState, confirmState
        )
        // Receives the item count, the key and content-type functions, and the row content wrapped
        // in a ComposableLambdaImpl with a fixed group key.
        scope.a(
            size,
            keys,
            contentTypes,
            ComposableLambdaImpl(-906771355, true, content)
        )
    }
}
