/*
 * Casts the argument to a Number index, then calls contentKey with that index and the item at it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import unnamed.ContentKeyLambda

class IndexedItemContent(
    private val contentKey: ContentKeyLambda,
    private val items: List<Any?>
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val index = (p1 as Number).toInt()
        return contentKey.invoke(index, items[index])
    }
}
