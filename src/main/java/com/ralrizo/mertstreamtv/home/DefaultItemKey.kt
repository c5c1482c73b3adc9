/*
 * Supplies a key mapper that gives every lazy list item a null key.
 */
package com.ralrizo.mertstreamtv.home

/** Default per-item mapper for lazy list items: every item maps to null. */
object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
