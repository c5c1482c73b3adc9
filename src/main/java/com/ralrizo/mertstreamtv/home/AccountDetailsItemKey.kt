/*
 * Lazy-list key function that passes index and items[index] to key; an out-of-range index throws.
 */
package com.ralrizo.mertstreamtv.home

internal class AccountDetailsItemKey(
    private val key: (Int, AccountStatusEntry) -> Any,
    private val items: List<AccountStatusEntry>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
