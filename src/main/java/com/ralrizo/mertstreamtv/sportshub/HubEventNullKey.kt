/*
 * Maps every position to a null key.
 */
package com.ralrizo.mertstreamtv.sportshub

class HubEventNullKey : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return null
    }
}
