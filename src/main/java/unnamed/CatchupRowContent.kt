/*
 * Fills a lazy list with one keyed item per entry of arg1, each with a content type and a
 * composable built from the shared state. The list state, focus requester, date format, callbacks
 * and coroutine scope are only forwarded to the item composable; invoke itself reads nothing but
 * arg1.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.ui.theme.`LivePlayerScreenKt$CatchupPanel$3$2$invoke$lambda$10$lambda$9$$inlined$itemsIndexed$default$1`
import com.ralrizo.mertstreamtv.ui.theme.`LivePlayerScreenKt$CatchupPanel$3$2$invoke$lambda$10$lambda$9$$inlined$itemsIndexed$default$2`
import com.ralrizo.mertstreamtv.ui.theme.`LivePlayerScreenKt$CatchupPanel$3$2$invoke$lambda$10$lambda$9$$inlined$itemsIndexed$default$3`
import kotlinx.coroutines.CoroutineScope
import java.text.SimpleDateFormat

class CatchupRowContent(
    private val arg5: Float,
    private val arg6: Float,
    private val arg2: Long,
    private val arg4: LazyListState,
    private val arg3: MutableState<*>,
    private val arg9: FocusRequester,
    private val arg13: SimpleDateFormat,
    private val arg1: List<Any?>,
    private val arg7: List<Any?>,
    private val arg10: () -> Unit,
    private val arg11: (Any?) -> Unit,
    private val arg12: (Any?, Any?) -> Unit,
    private val arg8: CoroutineScope
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // Keys are produced per entry by the builder from StatelessLambda(23) and arg1. A lazy
        // list rejects duplicate keys, so distinct entries must get distinct keys.
        val keySelector = StatelessLambda(23)
        val itemKey = `LivePlayerScreenKt$CatchupPanel$3$2$invoke$lambda$10$lambda$9$$inlined$itemsIndexed$default$1`(keySelector, arg1)
        val itemContentType = `LivePlayerScreenKt$CatchupPanel$3$2$invoke$lambda$10$lambda$9$$inlined$itemsIndexed$default$2`(arg1)
        // arg1 is passed twice, first and ninth, so both places must change together if the source
        // list changes.
        val catchupProgramsContent = `LivePlayerScreenKt$CatchupPanel$3$2$invoke$lambda$10$lambda$9$$inlined$itemsIndexed$default$3`(
            arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8,
            arg1, arg9, arg10, arg11, arg12, arg13
        )
        // The item count is read from arg1 each time invoke runs, so an empty arg1 adds no items.
        scope.items(arg1.size, itemKey, itemContentType,
            ComposableLambdaImpl(-1091073711, true, catchupProgramsContent)
        )
    }
}
