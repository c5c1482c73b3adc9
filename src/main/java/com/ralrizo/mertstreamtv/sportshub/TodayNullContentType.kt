/*
 * Content-type function that returns null for any item, including null.
 */
package com.ralrizo.mertstreamtv.sportshub

class TodayNullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
