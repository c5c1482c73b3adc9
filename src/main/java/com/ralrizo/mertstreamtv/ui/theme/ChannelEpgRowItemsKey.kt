/*
 * Key function for list items that returns null for every item.
 */
package com.ralrizo.mertstreamtv.ui.theme

class ChannelEpgRowItemsKey : (Any?) -> Any? {

    override fun invoke(it: Any?): Any? = null
}
