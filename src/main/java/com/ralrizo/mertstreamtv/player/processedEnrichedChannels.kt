/*
 * Sorts and filters already enriched channels for a category on Dispatchers.Default, always
 * passing a null password hash to PrefsHelper.
 */
package com.ralrizo.mertstreamtv.player

import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun processedEnrichedChannels(
    viewModel: LivePlayerViewModel,
    categoryKey: String,
    enriched: List<LiveStream>
): List<LiveStream> = withContext(Dispatchers.Default) {
    PrefsHelper.sortAndFilterChannels(viewModel.getApplication(), categoryKey, enriched, null)
}
