/*
 * Hands the captured channel list to the adapter's updateChannels in a single call.
 */
package com.ralrizo.mertstreamtv.ui.theme

internal class LivePlayerScreenCoroutine17(
    val adapter: ChannelListAdapter,
    val channels: List<Any>,
) {
    fun invoke() {
        adapter.updateChannels(channels)
    }
}
