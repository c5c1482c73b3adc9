/*
 * Content-type callback that reports null for every index, so all list entries share one type.
 */
package com.ralrizo.mertstreamtv.ui.theme

internal class ListItemTypeLambda(
    private val items: List<RecentEntry>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return null
    }
}
