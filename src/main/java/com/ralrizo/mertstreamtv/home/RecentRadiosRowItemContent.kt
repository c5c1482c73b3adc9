/*
 * Renders the recent radios cell at an index as a RadioHistoryCard for that station, with rf
 * supplying its focus requester and note callback.
 */
package com.ralrizo.mertstreamtv.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.radio.RadioHistoryItem

/**
 * Here rf comes before onOpen, unlike in the channel and poster item builders.
 */
internal fun recentRadiosRowItemContent(
    items: List<RadioHistoryItem>,
    rf: HomeRowFocus,
    onOpen: (RadioHistoryItem) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val station = items[index]
    RadioHistoryCard(
        station,
        rf.requester(index),
        remember(rf, index) { { rf.note(index) } },
        remember(onOpen, station) { { onOpen(station) } },
    )
}
