/*
 * Turns a one-item callback into a function of the index by passing it items[index].
 */
package com.ralrizo.mertstreamtv.ui.theme

internal class ItemsContentLambda(
    private val itemContent: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int) = itemContent(items[index])
}
