/*
 * Hides the visible content and scrolls the channel list back to the top, but only when content is
 * shown and no load is running; with an empty list it just hides the content and skips the scroll.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.Channel
import kotlinx.coroutines.delay

internal class ScrollRetrySuspend(
    private val channelListController: ChannelListController,
    private val contentVisibleState: MutableState<Boolean>,
    private val isLoadingState: MutableState<Boolean>,
    private val channelsState: MutableState<List<Channel>>
) : suspend () -> Unit {

    override suspend fun invoke() {
        if (!contentVisibleState.value || isLoadingState.value) {
            return
        }

        if (channelsState.value.isEmpty()) {
            contentVisibleState.value = false
            return
        }

        contentVisibleState.value = false
        delay(60)
        channelListController.scrollAndFocus(0)
    }
}
