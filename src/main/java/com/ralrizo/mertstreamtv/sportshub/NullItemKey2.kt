/*
 * Function that returns null for any argument and ignores its input.
 */
package com.ralrizo.mertstreamtv.sportshub

class NullItemKey2 : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
