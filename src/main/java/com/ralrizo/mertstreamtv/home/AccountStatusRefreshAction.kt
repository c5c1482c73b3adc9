/*
 * Click callback that refreshes the exact entry it was created with.
 */
package com.ralrizo.mertstreamtv.home

internal class AccountStatusRefreshAction(
    private val onRefresh: (AccountStatusEntry) -> Unit,
    private val entry: AccountStatusEntry,
) : () -> Unit {
    override fun invoke() {
        onRefresh(entry)
    }
}
