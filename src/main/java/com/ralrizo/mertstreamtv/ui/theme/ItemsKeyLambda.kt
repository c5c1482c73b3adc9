/*
 * Maps any index to null; an index outside items throws IndexOutOfBoundsException before null is
 * returned.
 */
package com.ralrizo.mertstreamtv.ui.theme

internal class ItemsKeyLambda(
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The content type is always null; the lookup only checks the index.
        items[index]
        return null
    }
}
