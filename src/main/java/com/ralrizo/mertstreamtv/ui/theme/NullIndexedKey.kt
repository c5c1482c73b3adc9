/*
 * Returns null for every index, but still fails on a non-Number or out-of-range argument.
 */
package com.ralrizo.mertstreamtv.ui.theme

class NullIndexedKey(
    private val items: List<Any?>
) : (Any?) -> Any? {
    // Every item has the same (null) content type; the lookup still checks the index.
    override fun invoke(p1: Any?): Any? {
        items[(p1 as Number).toInt()]
        return null
    }
}
