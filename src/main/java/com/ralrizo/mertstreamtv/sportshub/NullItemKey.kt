/*
 * Function that ignores its argument and always returns null.
 */
package com.ralrizo.mertstreamtv.sportshub

class NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
