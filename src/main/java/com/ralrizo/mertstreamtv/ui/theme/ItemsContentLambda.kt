/*
 * Turns a one-item callback into a function of the index by passing it items[index].
 */
package com.ralrizo.mertstreamtv.ui.theme

import unnamed.UiLambda

internal class ItemsContentLambda(
    private val itemContent: UiLambda,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int) = itemContent(items[index])
}
