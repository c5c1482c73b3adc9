/*
 * Maps an index to a lazy-list key built from the index and its element.
 */
package com.ralrizo.mertstreamtv.ui.theme

private class HomeSportsRowItemKey<T>(
    private val items: List<T>,
    private val key: (Int, T) -> Any
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
