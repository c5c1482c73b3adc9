/*
 * Orders search items by accountName, treating a null name as empty so those items sort before any
 * named item.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.utils.PreparedSearchItem

internal class PreparedSearchItemNameComparator : java.util.Comparator<PreparedSearchItem> {
    override fun compare(a: PreparedSearchItem, b: PreparedSearchItem): Int {
        val keyA = a.accountName ?: ""
        val keyB = b.accountName ?: ""
        return compareValues(keyA, keyB)
    }
}
