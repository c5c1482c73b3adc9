/*
 * Item content lambda that looks up the element at index and passes both the index and the element
 * to content.
 */
package com.ralrizo.mertstreamtv.ui.theme

import unnamed.KeySelector

internal class HomeContentRowItemContentLambda(
    private val content: KeySelector,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int) = items[index].let { content(index, it) }
}
