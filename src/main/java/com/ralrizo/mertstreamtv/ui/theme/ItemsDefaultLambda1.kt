/*
 * Function object that ignores its argument and always returns null.
 */
package com.ralrizo.mertstreamtv.ui.theme

class ItemsDefaultLambda1 : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
