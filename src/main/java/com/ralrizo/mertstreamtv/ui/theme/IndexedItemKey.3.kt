/*
 * Key function for indexed list items that throws NullPointerException for every index.
 */
package com.ralrizo.mertstreamtv.ui.theme

class IndexedItemKey : Function1<Int, Any> {
    // The list was built without a key function, so this one is never meant to run.
    override fun invoke(index: Int): Any = throw NullPointerException()
}
