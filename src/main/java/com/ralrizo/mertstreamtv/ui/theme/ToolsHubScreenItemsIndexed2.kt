/*
 * Lazy-grid span function taking a LazyGridItemSpanScope and an index; every call throws
 * NullPointerException, so it never returns a GridItemSpan.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class ToolsHubScreenItemsIndexed2 : Function2<LazyGridItemSpanScope, Int, GridItemSpan?> {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan? {
        throw NullPointerException()
    }
}
