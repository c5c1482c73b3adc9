/*
 * Gives every index a null content type; a non-Int or out-of-range index still throws during the
 * lookup.
 */
package com.ralrizo.mertstreamtv.sportshub

internal class ItemTypeLambda(
    private val items: List<*>,
) : (Any?) -> Any? {
    // The item is looked up, but every item has the same null content type.
    override fun invoke(value: Any?): Any? {
        items[value as Int]
        return null
    }
}
