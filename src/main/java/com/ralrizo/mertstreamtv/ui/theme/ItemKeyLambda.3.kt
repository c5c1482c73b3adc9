/*
 * Ignores index and never returns, because each call raises NullPointerException.
 */
package com.ralrizo.mertstreamtv.ui.theme

/** Key lambda of the track list's indexed items; it always throws. */
private class ItemKeyLambda : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        throw NullPointerException()
    }
}
