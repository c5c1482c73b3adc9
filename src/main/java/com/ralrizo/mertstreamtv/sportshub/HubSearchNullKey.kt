/*
 * Function object that maps any input, including null, to null.
 */
package com.ralrizo.mertstreamtv.sportshub

object HubSearchNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
