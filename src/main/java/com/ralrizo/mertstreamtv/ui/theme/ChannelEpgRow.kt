/*
 * One channel's row of the EPG guide grid (EpgChannelItem): the channel's name cell, which opens
 * the channel's info, and its programmes of the day from channelStart laid out on a time scale
 * (ChannelEpgRowItemContent): a gap block before each programme that starts after the previous one
 * ends, and one no-data block when the channel has no programme that day. The row opens scrolled
 * to the programme on air now (ChannelEpgRowScrollEffect).
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.epg.EpgProgram
import com.ralrizo.mertstreamtv.model.LiveStream

private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

@Composable
internal fun ChannelEpgRow(
    stream: LiveStream,
    programs: List<EpgProgram>,
    channelStart: Long,
    onProgramClick: (EpgProgram) -> Unit,
    onChannelClick: () -> Unit,
) {
    val currentTime = System.currentTimeMillis()
    val blocks = remember(programs, channelStart) { channelGridBlocks(programs, channelStart, channelStart + DAY_MILLIS) }
    val listState = rememberLazyListState()
    LaunchedEffect(blocks) {
        ChannelEpgRowScrollEffect(channelStart, currentTime, channelStart + DAY_MILLIS, blocks, listState).invoke(this)
    }
    Row(modifier = Modifier.fillMaxWidth().height(64.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier.width(180.dp).fillMaxHeight().clickable(onClick = onChannelClick).padding(horizontal = 10.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Text(
                text = decodeBase64Text(stream.name.orEmpty()),
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
        LazyRow(modifier = Modifier.fillMaxHeight(), state = listState) {
            items(blocks.size) { index ->
                ChannelEpgRowItemContent(blocks, index, currentTime, stream, onProgramClick)
            }
        }
    }
}

/** The programmes between dayStart and dayEnd, in order of start, with the gaps between them. */
internal fun channelGridBlocks(programs: List<EpgProgram>, dayStart: Long, dayEnd: Long): List<GridBlock> {
    val day = programs.filter { it.endMillis > dayStart && it.startMillis < dayEnd }.sortedBy { it.startMillis }
    if (day.isEmpty()) return listOf(GridBlock.NoData)
    val blocks = ArrayList<GridBlock>()
    var cursor = dayStart
    for (program in day) {
        val gapMinutes = ((program.startMillis - cursor) / 60_000L).toInt()
        if (gapMinutes > 0) blocks.add(GridBlock.GapBlock(gapMinutes))
        blocks.add(GridBlock.ProgramBlock(program))
        cursor = maxOf(cursor, program.endMillis)
    }
    return blocks
}
