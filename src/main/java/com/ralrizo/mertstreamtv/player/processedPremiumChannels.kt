/*
 * Sorts and filters a premium category's channels on Dispatchers.Default through PrefsHelper,
 * passing passwordHash through unchanged and returning whatever list it produces.
 */
package com.ralrizo.mertstreamtv.player

import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun processedPremiumChannels(
    viewModel: LivePlayerViewModel,
    categoryKey: String,
    items: List<LiveStream>,
    passwordHash: String?
): List<LiveStream> = withContext(Dispatchers.Default) {
    PrefsHelper.sortAndFilterChannels(viewModel.getApplication(), categoryKey, items, passwordHash)
}
