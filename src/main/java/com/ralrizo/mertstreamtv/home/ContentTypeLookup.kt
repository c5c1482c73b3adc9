/*
 * Applies the content-type mapper to the item at an index, which must lie within items.
 */
package com.ralrizo.mertstreamtv.home

/** Maps an item index to the content type of the item at that index. */
class ContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
