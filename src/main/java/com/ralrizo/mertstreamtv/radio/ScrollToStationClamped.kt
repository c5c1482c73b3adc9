/*
 * Scrolls to the index clamped to the list bounds, so 12 with 10 stations goes to 9.
 */
package com.ralrizo.mertstreamtv.radio

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToStationClamped(
    listState: LazyListState,
    index: Int,
    stations: List<RadioStation>,
) {
    runCatching { listState.scrollToItem(index.coerceIn(0, stations.lastIndex)) }
}
