/*
 * This span provider never yields a GridItemSpan, because each call throws NullPointerException
 * regardless of the scope or index it receives.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class IndexedSpanPlaceholder2 : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        throw NullPointerException()
    }
}
