/*
 * A (Int) -> Any? function that throws NullPointerException on every call.
 */
package com.ralrizo.mertstreamtv.ui.theme

class ItemsIndexedPlaceholder protected constructor() : (Int) -> Any? {
    override fun invoke(index: Int): Any? = throw NullPointerException()
}
