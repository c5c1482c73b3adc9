/*
 * Hands a category's channels and optional password hash to PrefsHelper.sortAndFilterChannels on
 * Dispatchers.Default, keeping that work off the calling thread.
 */
package com.ralrizo.mertstreamtv.player

import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun processedChannels(
    viewModel: LivePlayerViewModel,
    categoryKey: String,
    items: List<LiveStream>,
    passwordHash: String?
): List<LiveStream> = withContext(Dispatchers.Default) {
    PrefsHelper.sortAndFilterChannels(viewModel.getApplication(), categoryKey, items, passwordHash)
}
