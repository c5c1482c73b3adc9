/*
 * Function object whose invoke always throws NullPointerException, whatever the index.
 */
package com.ralrizo.mertstreamtv.ui.theme

class ItemsDefaultLambda2 : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        throw NullPointerException()
    }
}
