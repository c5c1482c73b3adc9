/*
 * Fetches the live category list for one account's credentials through the given API.
 */
package com.ralrizo.mertstreamtv.player

import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.api.XtreamApi
import com.ralrizo.mertstreamtv.model.Category

private suspend fun LivePlayerViewModel.fetchAccountLiveCategories(
    api: XtreamApi, account: Account
): List<Category> {
    return api.getLiveCategories(account.user, account.pass)
}
