/*
 * Click callback that calls onRefresh with the single entry it was built for.
 */
package com.ralrizo.mertstreamtv.home

internal class AccountDetailsRefreshAction(
    private val onRefresh: (AccountStatusEntry) -> Unit,
    private val entry: AccountStatusEntry,
) : () -> Unit {
    override fun invoke() {
        onRefresh(entry)
    }
}
