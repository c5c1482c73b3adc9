/*
 * Applies the key mapper to the item at an index, which must lie within items.
 */
package com.ralrizo.mertstreamtv.home

/** Maps an item index to the key of the item at that index. */
class KeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
