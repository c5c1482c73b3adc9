/*
 * The list lookup comes before the null result, so an index outside items throws.
 */
package com.ralrizo.mertstreamtv.ui.theme

/** Content type for the item at the index: reads the item and yields null. */
class ListItemAccessLambda(private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(i: Int): Any? {
        val item: Any? = items[i]
        return null
    }
}
