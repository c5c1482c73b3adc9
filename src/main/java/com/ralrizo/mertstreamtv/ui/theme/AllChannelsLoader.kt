/*
 * Fetches every live stream for the given credentials in one API call, with no filtering.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.LiveStream

suspend fun loadAllChannels(api: com.ralrizo.mertstreamtv.api.XtreamApi, username: String, password: String): List<LiveStream> {
    return api.getLiveStreams(username, password)
}
