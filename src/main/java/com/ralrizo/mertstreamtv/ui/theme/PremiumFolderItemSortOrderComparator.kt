/*
 * Orders folder items by ascending sortOrder through compareValues, and items with equal sortOrder
 * compare as equal.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderItemEntity

class PremiumFolderItemSortOrderComparator<T> : Comparator<PremiumFolderItemEntity> {
    override fun compare(a: PremiumFolderItemEntity, b: PremiumFolderItemEntity): Int {
        return compareValues(a.sortOrder, b.sortOrder)
    }
}
