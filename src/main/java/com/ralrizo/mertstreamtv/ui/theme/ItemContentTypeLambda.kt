/*
 * Function object from an Int index; invoking it throws NullPointerException.
 */
package com.ralrizo.mertstreamtv.ui.theme

class ItemContentTypeLambda : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        throw NullPointerException()
    }
}
