/*
 * Adapts a key function taking an index and a folder to the index-only form a lazy list expects.
 */
package com.ralrizo.mertstreamtv.premiumfolders

// =====================================================================
// YARDIMCI CLASS: LazyColumn için Öğe Anahtarını Sağlayan Lambda
// =====================================================================
class ItemKeyLambda(
    val key: (Int, PremiumFolderWithItems) -> Any,
    val items: List<PremiumFolderWithItems>
) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        val index = p1
        // Looks the folder up in items, so an index outside items throws
        // IndexOutOfBoundsException.
        return key(index, items[index])
    }
}
