/*
 * Adapts a TmdbKeyBuilder into an index-based function: it looks up items[index] and passes the
 * index and that result to it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.TmdbResult
import unnamed.TmdbKeyBuilder

internal class HomeTmdbItemLambda(
    private val itemContent: TmdbKeyBuilder,
    private val items: List<TmdbResult>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return itemContent(index, items[index])
    }
}
