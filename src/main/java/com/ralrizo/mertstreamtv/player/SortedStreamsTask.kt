/*
 * Returns one category's streams sorted and filtered through PrefsHelper, using the view model's
 * app context and a null filter argument.
 */
package com.ralrizo.mertstreamtv.player

import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream

class SortedStreamsTask(
    private val viewModel: LivePlayerViewModel,
    private val categoryId: String,
    private val streams: List<LiveStream>
) {
    suspend fun run(): List<LiveStream> {
        return PrefsHelper.sortAndFilterChannels(viewModel.getApplication(), categoryId, streams, null)
    }
}
