/*
 * Maps every index to null, so no index gets its own value.
 */
package com.ralrizo.mertstreamtv.sportshub

private object HubDetailKey : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
