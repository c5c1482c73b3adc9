/*
 * Item-content function that reads items at the index and returns null. An out-of-range index
 * throws.
 */
package com.ralrizo.mertstreamtv.ui.theme

class ChannelEpgRowItemsItemContent(
    private val items: List<*>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }

}
