/*
 * Adapts a two-argument callback into a function of the index alone by reading items[index] for
 * it.
 */
package com.ralrizo.mertstreamtv.ui.theme

internal class IndexedItemContentLambda(
    private val itemContent: (Int, Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int) = itemContent(index, items[index])
}
