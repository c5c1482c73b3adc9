/*
 * Moves sorting and filtering of an ArrayList channel buffer onto Dispatchers.Default, delegating
 * entirely to PrefsHelper with the given category key and password hash.
 */
package com.ralrizo.mertstreamtv.player

import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun processedChannelBuffer(
    viewModel: LivePlayerViewModel,
    categoryKey: String,
    items: java.util.ArrayList<LiveStream>,
    passwordHash: String?
): List<LiveStream> = withContext(Dispatchers.Default) {
    PrefsHelper.sortAndFilterChannels(viewModel.getApplication(), categoryKey, items, passwordHash)
}
