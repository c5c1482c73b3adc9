/*
 * Suspend effect that scrolls a channel's guide row to the block airing at positionMillis. It
 * keeps the block before that one visible at the row's start.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class ChannelEpgRowScrollEffect(
    private val startMillis: Long,
    private val positionMillis: Long,
    private val endMillis: Long,
    private val blocks: List<GridBlock>,
    private val listState: LazyListState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing happens unless the position lies in the half-open span from startMillis up to,
        // but not including, endMillis.
        if (startMillis <= positionMillis && positionMillis < endMillis) {
            var currentStart = startMillis
            var activeIndex = -1
            // Walk the blocks until the one covering positionMillis; a NoData block ends the search.
            for ((index, block) in blocks.withIndex()) {
                val duration = when (block) {
                    is GridBlock.ProgramBlock -> block.program.endMillis - block.program.startMillis
                    is GridBlock.GapBlock -> block.minutes * 60_000L
                    GridBlock.NoData -> break
                }
                val currentEnd = currentStart + duration
                // Example: a 30-minute program and then a 15-minute gap, both from startMillis. A
                // position 40 minutes in lands at index 1, so the row scrolls to item 0.
                if (positionMillis in currentStart until currentEnd) {
                    activeIndex = index
                    break
                }
                currentStart = currentEnd
            }
            // If the active block is index 0, or no block was found, the scroll position stays as
            // it is.
            if (activeIndex > 0) {
                listState.scrollToItem((activeIndex - 1).coerceAtLeast(0))
            }
        }
    }

}
