/*
 * Scrolls a lazy list back to its first item whenever a focus change fails the check on the
 * received FocusState. The scroll is launched in a coroutine because scrollToItem is a suspend
 * function. The kind value is stored, but both of its branches run the same steps.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusState
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FocusScrollLauncher(val scope: CoroutineScope, val listState: LazyListState, val kind: Int) : Function1<FocusState, kotlin.Unit> {

    override fun invoke(p1: FocusState): kotlin.Unit {
        when (kind) {
            0 -> {
                if (!p1.isFocused) {
                    scope.launch {
                        listState.scrollToItem(0)
                    }
                }
                return kotlin.Unit
            }

            else -> {
                if (!p1.isFocused) {
                    scope.launch {
                        listState.scrollToItem(0)
                    }
                }
                return kotlin.Unit
            }
        }
    }
}
