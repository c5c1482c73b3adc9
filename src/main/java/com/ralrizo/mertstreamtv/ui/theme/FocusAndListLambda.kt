/*
 * Acts either as a focus-change handler for one entry or as the content builder for a side channel
 * list, chosen by the constructor used. primary, secondary and tertiary hold different types per
 * kind, and invoke casts them back.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ItemKeyLambda

// kind 0: odak değişimi dinleyicisi, kind 1: yan kanal listesi içeriği
class FocusAndListLambda : Function1<Any?, Unit> {
    val kind: Int
    val primary: Any?
    val secondary: Any?
    val focusCallback: () -> Unit
    val position: Int
    val tertiary: Any?

    constructor(
        list: List<*>,
        focusRequester: FocusRequester,
        focusCallback: () -> Unit,
        position: Int,
        itemContent: Function3<*, *, *, *>
    ) {
        kind = 1
        this.primary = list
        this.secondary = focusRequester
        this.focusCallback = focusCallback
        this.position = position
        this.tertiary = itemContent
    }

    constructor(
        focusCallback: () -> Unit,
        position: Int,
        secondCallback: () -> Unit,
        coroutineScope: CoroutineScope,
        bringIntoViewRequester: BringIntoViewRequester
    ) {
        kind = 0
        this.focusCallback = focusCallback
        this.position = position
        this.primary = secondCallback
        this.secondary = coroutineScope
        this.tertiary = bringIntoViewRequester
    }

    /**
     * p must be a FocusState in kind 0 and a LazyListScope in kind 1, or the cast throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                val secondCallback = primary as () -> Unit
                val coroutineScope = secondary as CoroutineScope
                val bringIntoViewRequester = tertiary as BringIntoViewRequester
                val state = p as FocusState
                // Losing or unchanged focus does nothing. Example: position 0 runs only
                // focusCallback, while position 3 runs focusCallback and then secondCallback, both
                // before the scroll starts.
                if (state.isFocused) {
                    focusCallback.invoke()
                    // ilk öğe dışındaki öğeler ek geri çağrıyı da tetikler
                    if (position != 0) {
                        secondCallback.invoke()
                    }
                    // bringIntoView suspends, so it runs in a coroutine in the given scope.
                    coroutineScope.launch {
                        bringIntoViewRequester.bringIntoView()
                    }
                }
            }
            else -> {
                val list = primary as List<*>
                val focusRequester = secondary as FocusRequester
                val itemContent = tertiary as Function3<*, *, *, *>
                with(p as LazyListScope) {
                    // This leading row has no key; the entries after it use keys from
                    // ItemKeyLambda(19), and every entry gets the same position.
                    item { FocusRequesterItem(p0 = focusCallback, p1 = focusRequester) }
                    items(list, key = ItemKeyLambda(19) as (Any?) -> Any) { entry ->
                        ListItem(p0 = entry, p1 = position, p2 = itemContent)
                    }
                }
            }
        }
    }
}
