/*
 * Content-type function that returns nothing, because every call throws NullPointerException.
 */
package com.ralrizo.mertstreamtv.ui.theme

class ChannelEpgRowItemsContentType : (Int) -> Any? {

    override fun invoke(it: Int): Any? = throw NullPointerException()

}
