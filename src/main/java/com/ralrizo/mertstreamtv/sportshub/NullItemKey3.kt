/*
 * Returns null for every argument without reading the input.
 */
package com.ralrizo.mertstreamtv.sportshub

class NullItemKey3 : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
