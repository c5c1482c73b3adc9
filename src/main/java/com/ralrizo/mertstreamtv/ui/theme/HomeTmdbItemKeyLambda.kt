/*
 * Index function that reads items[index], so an out-of-range index throws, and always returns
 * null.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.TmdbResult

class HomeTmdbItemKeyLambda(
    private val items: List<TmdbResult>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
