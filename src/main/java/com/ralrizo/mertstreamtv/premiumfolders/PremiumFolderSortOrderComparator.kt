/*
 * Orders folder items by ascending sortOrder, comparing the two values with compareValues.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import kotlin.comparisons.compareValues

private class PremiumFolderSortOrderComparator : Comparator<PremiumFolderItemEntity> {
    override fun compare(a: PremiumFolderItemEntity, b: PremiumFolderItemEntity): Int =
        compareValues(a.sortOrder, b.sortOrder)
}
