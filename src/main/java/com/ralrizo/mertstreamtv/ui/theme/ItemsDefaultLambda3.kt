/*
 * Reads items at index, throwing if out of range, then returns null.
 */
package com.ralrizo.mertstreamtv.ui.theme

class ItemsDefaultLambda3(val items: ArrayList<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
