/*
 * Runs PrefsHelper's sort and filter over a category's favorite channels on Dispatchers.Default,
 * with the password hash always null.
 */
package com.ralrizo.mertstreamtv.player

import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun processedFavoriteChannels(
    viewModel: LivePlayerViewModel,
    categoryKey: String,
    items: List<LiveStream>
): List<LiveStream> = withContext(Dispatchers.Default) {
    PrefsHelper.sortAndFilterChannels(viewModel.getApplication(), categoryKey, items, null)
}
