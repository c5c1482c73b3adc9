/*
 * Reports a null content type for every ratio item.
 */
package com.ralrizo.mertstreamtv.ui.theme

// !! Internal: Aspect ratio item type provider.
private class AspectRatioItemTypeLambda(
    private val items: List<Pair<String, Int>>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The lookup still throws when the index falls outside the list.
        val item = items[index]
        return null
    }
}
