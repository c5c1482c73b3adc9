/*
 * Bundles three UI callbacks into one Function1 that kind selects. Kind 0 builds an EPG guide list
 * with a header item and one keyed item per channel. Kind 1 reacts to a category pick by calling
 * two flag callbacks and requesting focus. Any other kind reacts to a focus change by notifying
 * two listeners and bringing the item into view. The four untyped slots are cast back inside
 * invoke, so each kind relies on the order in which its values were stored.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import com.ralrizo.mertstreamtv.model.Category
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import unnamed.ListKeySelector

class ComposeActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : Function1<Any?, kotlin.Unit> {

    /**
     * Puts focusRequester in the second slot and onDismiss in the third, matching the reads in the
     * kind 1 branch, and fixes kind to 1.
     */
    constructor(
        onRequestFocus: Function1<Boolean, *>,
        onDismiss: Function1<Boolean, *>,
        scope: CoroutineScope,
        focusRequester: FocusRequester,
    ) : this(onRequestFocus, focusRequester, onDismiss, scope, 1)

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val list = first as List<*>
                val focusRequester: FocusRequester = second as FocusRequester
                val itemState = third as MutableState<String?>
                val rowState = fourth as MutableState<Boolean>
                val scope = p1 as LazyListScope
                // Unlike the channel items, the header item has no key; all of these items share
                // itemState and rowState.
                scope.item {
                    EpgGuideHeaderItem(focusRequester, itemState, rowState)
                }
                scope.items(
                    list,
                    key = ListKeySelector(4),
                ) { item ->
                    EpgGuideChannelItem(item, itemState, rowState)
                }
            }

            1 -> {
                val onRequestFocus = first as Function1<Boolean, *>
                val onDismiss = third as Function1<Boolean, *>
                val scope: CoroutineScope = fourth as CoroutineScope
                val focusRequester: FocusRequester = second as FocusRequester

                val category: Category = p1 as Category
                onRequestFocus.invoke(true)
                onDismiss.invoke(false)
                // Focus is requested in a coroutine on scope, only after both callbacks have run,
                // rather than inline.
                scope.launch {
                    focusRequester.requestFocus()
                }
            }

            else -> {
                val onFocus = first as Function0<*>
                val onGuideDown = second as Function0<*>
                val scope: CoroutineScope = third as CoroutineScope
                val bringIntoViewRequester: BringIntoViewRequester = fourth as BringIntoViewRequester

                val focusState: FocusState = p1 as FocusState
                // Nothing happens when the check on the focus state fails. Otherwise onFocus runs
                // before onGuideDown, and bringIntoView, a suspend function, is launched on scope.
                if (focusState.isFocused) {
                    onFocus.invoke()
                    onGuideDown.invoke()
                    scope.launch {
                        bringIntoViewRequester.bringIntoView()
                    }
                }
            }
        }
    }
}
