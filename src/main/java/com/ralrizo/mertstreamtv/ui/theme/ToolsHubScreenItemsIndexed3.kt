/*
 * Reads items[index], so an out-of-range index throws, and otherwise always returns null.
 */
package com.ralrizo.mertstreamtv.ui.theme

internal class ToolsHubScreenItemsIndexed3(
    private val items: List<Any>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items.get(index)
        return null
    }
}
