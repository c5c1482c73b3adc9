/*
 * Index lambda that returns null after reading items[index], so an out-of-range index still
 * throws.
 */
package com.ralrizo.mertstreamtv.ui.theme

internal class HomeContentRowKeyLambda(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        // Every item shares the default (null) content type.
        items[index]
        return null
    }
}
