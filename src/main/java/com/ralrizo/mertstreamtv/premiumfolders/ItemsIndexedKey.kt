/*
 * Looks up the item at index, which throws when the index is out of range, and always returns
 * null.
 */
package com.ralrizo.mertstreamtv.premiumfolders

class ItemsIndexedKey(
    private val items: List<PremiumFolderItemEntity>
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
