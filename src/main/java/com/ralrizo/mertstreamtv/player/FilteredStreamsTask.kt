/*
 * Returns one category's streams sorted and filtered through PrefsHelper with the given filter
 * text and context, as a suspending call.
 */
package com.ralrizo.mertstreamtv.player

import android.content.Context
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream

class FilteredStreamsTask(
    private val context: Context,
    private val categoryId: String,
    private val streams: List<LiveStream>,
    private val filter: String
) {
    suspend fun run(): List<LiveStream> {
        return PrefsHelper.sortAndFilterChannels(context, categoryId, streams, filter)
    }
}
