/*
 * Key function for the lazy row that combines index with items[index]; an out-of-range index
 * throws.
 */
package com.ralrizo.mertstreamtv.home

internal class AccountStatusItemKey(
    private val key: (Int, AccountStatusEntry) -> Any,
    private val items: List<AccountStatusEntry>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
