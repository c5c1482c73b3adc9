/*
 * Function object that ignores its argument and always returns null.
 */
package com.ralrizo.mertstreamtv.ui.theme

class ItemKeyNullLambda : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        return null
    }
}
