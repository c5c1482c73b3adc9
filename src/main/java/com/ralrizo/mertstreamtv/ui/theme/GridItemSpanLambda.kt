/*
 * Callback with the shape a lazy grid uses for item spans, taking the span scope and an item
 * index.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class GridItemSpanLambda : (LazyGridItemSpanScope, Int) -> Any? {
    override fun invoke(p1: LazyGridItemSpanScope, p2: Int): Any? {
        throw NullPointerException()
    }
}
