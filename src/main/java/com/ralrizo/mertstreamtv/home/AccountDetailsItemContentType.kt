/*
 * Gives every index a null content type, after reading items[index], which throws when the index
 * is out of range.
 */
package com.ralrizo.mertstreamtv.home

internal class AccountDetailsItemContentType(
    private val items: List<AccountStatusEntry>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
