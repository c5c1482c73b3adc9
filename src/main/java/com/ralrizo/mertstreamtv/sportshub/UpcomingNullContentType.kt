/*
 * Content-type function that gives null for every item passed in, null included.
 */
package com.ralrizo.mertstreamtv.sportshub

class UpcomingNullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
