/*
 * Renders one EPG row for the stream at index in streams. It finds that stream's programs, builds
 * two callbacks, and passes them to ChannelEpgRow together with the chosen day's start time.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.epg.EpgManager
import com.ralrizo.mertstreamtv.epg.EpgProgram
import com.ralrizo.mertstreamtv.model.LiveStream

@Composable
internal fun LazyItemScope.EpgChannelItem(
    index: Int,
    streams: List<LiveStream>,
    dayOption: DayOption,
    content: (LiveStream, Long?, Long?) -> Unit,
    epgMapState: MutableState<Map<String, List<EpgProgram>>>,
    selectedProgramState: MutableState<Pair<LiveStream, EpgProgram>?>,
) {
    val stream = streams[index]

    // Fall back to the local EPG map by channel id, stream id, then name.
    val programs = EpgManager.findPrograms(stream).ifEmpty {
        // This block runs only when EpgManager.findPrograms returns an empty list. Each Elvis step
        // moves on only on null, so an empty list stored under epgChannelId ends the search there.
        val localEpg = stream.epgChannelId?.let { epgMapState.value[it] }
        localEpg
            ?: stream.streamId?.let { epgMapState.value[it.toString()] }
            ?: stream.name?.let { epgMapState.value[it] }
            ?: emptyList()
    }

    // Records the tapped program, paired with this stream, in selectedProgramState.
    val onDismiss: (EpgProgram) -> Unit = remember(stream) {
        { program: EpgProgram -> selectedProgramState.value = stream to program }
    }

    val onClickInfoText: () -> Unit = remember(content, stream) {
        { content(stream, null, null) }
    }

    val channelStart = dayOption.dayStartMillis

    ChannelEpgRow(
        stream,
        programs,
        channelStart,
        onDismiss,
        onClickInfoText
    )
}
