/*
 * Adapts an index-only callback to itemContent by passing both the index and the item at that
 * index.
 */
package com.ralrizo.mertstreamtv.premiumfolders

class ItemsIndexedContent(
    private val itemContent: Function2<Int, PremiumFolderItemEntity, Any?>,
    private val items: List<PremiumFolderItemEntity>
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? =
        itemContent(index, items[index])
}
