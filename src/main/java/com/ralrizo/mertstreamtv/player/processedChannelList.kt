/*
 * Sorts and filters an ArrayList of channels for one category on Dispatchers.Default via
 * PrefsHelper, forwarding the password hash and returning the processed list.
 */
package com.ralrizo.mertstreamtv.player

import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun processedChannelList(
    viewModel: LivePlayerViewModel,
    categoryKey: String,
    items: java.util.ArrayList<LiveStream>,
    passwordHash: String?
): List<LiveStream> = withContext(Dispatchers.Default) {
    PrefsHelper.sortAndFilterChannels(viewModel.getApplication(), categoryKey, items, passwordHash)
}
