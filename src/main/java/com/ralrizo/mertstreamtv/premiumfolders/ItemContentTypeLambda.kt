/*
 * Supplies a lazy list content type for each index, and every index gets null, meaning no content
 * type.
 */
package com.ralrizo.mertstreamtv.premiumfolders

// =====================================================================
// YARDIMCI CLASS: LazyColumn için Öğe İçerik Tipini Sağlayan Lambda
// =====================================================================
class ItemContentTypeLambda(
    val items: List<PremiumFolderWithItems>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        val index = p1
        // The list lookup still throws for an out-of-range index, even though its result is
        // discarded.
        items[index]
        // Varsayılan: içerik tipi yok
        return null
    }
}
