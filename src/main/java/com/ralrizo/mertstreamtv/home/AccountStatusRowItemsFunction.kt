/*
 * Maps each account-status row index to a content type, which is null for every entry.
 */
package com.ralrizo.mertstreamtv.home

class AccountStatusRowItemsFunction(
    private val items: List<@JvmSuppressWildcards AccountStatusEntry>,
) : Function1<Int, Any?> {
    // Every item shares the null content type; the lookup still checks the index.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
