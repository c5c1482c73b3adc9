/*
 * Loads one account's live streams by passing its user and pass to XtreamApi.getLiveStreams.
 */
package com.ralrizo.mertstreamtv.player

import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.api.XtreamApi
import com.ralrizo.mertstreamtv.model.LiveStream

suspend fun fetchAccountLiveStreams(api: XtreamApi, account: Account): List<LiveStream> {
    return api.getLiveStreams(account.user, account.pass)
}
