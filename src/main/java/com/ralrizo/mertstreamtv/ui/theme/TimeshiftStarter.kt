/*
 * Starts timeshift playback at the requested time, at most once per distinct time. It checks
 * shared Compose state, records the time, waits 600 ms and then asks the view model to play.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

class TimeshiftStarter(
    private val timeshiftTime: Long?,
    private val viewModel: LivePlayerViewModel,
    private val user: String,
    private val password: String,
    private val host: String,
    private val extra: String,
    private val lastPlayedState: MutableState<Long?>,
    private val streamState: MutableState<LiveStream?>,
    private val channelIdState: MutableIntState
) {
    suspend fun run() {
        val timeshiftTime = timeshiftTime ?: return
        if (timeshiftTime == lastPlayedState.value) return
        val stream = streamState.value ?: return
        if (stream.streamId == null || stream.streamId != channelIdState.intValue) return
        // Set before the delay, so another run with the same time, say 1700 after 1700, returns
        // early even while this one is still waiting.
        val previous = lastPlayedState.value
        lastPlayedState.value = timeshiftTime
        try {
            delay(600)
        } catch (e: CancellationException) {
            if (lastPlayedState.value == timeshiftTime) lastPlayedState.value = previous
            throw e
        }
        viewModel.playTimeshiftAt(user, password, host, stream, timeshiftTime, extra)
    }
}
