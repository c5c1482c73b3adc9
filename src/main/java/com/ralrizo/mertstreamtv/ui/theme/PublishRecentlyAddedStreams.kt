/*
 * Publishes the given list by assigning it to seriesRecentlyAdded.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.LiveStream

internal fun DashboardViewModel.publishRecentlyAddedStreams(streams: List<LiveStream>) {
    seriesRecentlyAdded.value = streams
}
