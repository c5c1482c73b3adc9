/*
 * Orders items by ascending sortOrder after casting both to PremiumFolderItemEntity, so it fits
 * only such lists.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderItemEntity

internal class PremiumFolderSortComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as PremiumFolderItemEntity).sortOrder, (b as PremiumFolderItemEntity).sortOrder)
}
