/*
 * Indexes items only for the bounds check, so an out-of-range index throws instead of returning
 * null.
 */
package com.ralrizo.mertstreamtv.ui.theme

/** Content-type lambda of the track list's indexed items; every item has a null type. */
private class ItemTypeLambda(
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
