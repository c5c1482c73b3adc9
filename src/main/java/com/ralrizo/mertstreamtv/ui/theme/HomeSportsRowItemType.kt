/*
 * Maps an index to a lazy-list content type built from the index and its element; null is allowed.
 */
package com.ralrizo.mertstreamtv.ui.theme

private class HomeSportsRowItemType<T>(
    private val items: List<T>,
    private val contentType: (Int, T) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(index, items[index])
}
