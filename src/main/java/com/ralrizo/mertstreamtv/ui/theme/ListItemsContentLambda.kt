/*
 * Adapts an index-only callback to the screen's content lambda by looking up the entry at that
 * index and passing both along.
 */
package com.ralrizo.mertstreamtv.ui.theme

internal class ListItemsContentLambda(
    private val content: (Int, RecentEntry) -> Any?,
    private val items: List<RecentEntry>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside items throws here, before content runs.
        val item = items[index]
        return content(index, item)
    }
}
