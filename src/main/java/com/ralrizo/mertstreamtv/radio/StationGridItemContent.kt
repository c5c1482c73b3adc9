/*
 * Draws one station cell of a lazy list by index, linking the station list and focus requesters,
 * which must share indexes, to shared Compose state. Reading selectedState.value during
 * composition makes the cell recompose whenever the favorite set is replaced. Its callbacks start
 * playback, record the focused position or flip the station's favorite flag.
 */
package com.ralrizo.mertstreamtv.radio

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

internal class StationGridItemContent(
    private val items: List<RadioStation>,
    private val requesters: List<FocusRequester>,
    private val context: Context,
    private val categoryName: String,
    private val selectedState: MutableState<Set<Int>>,
    private val selectedIndex: MutableIntState,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val station = items[index]
        // The set holds stream IDs, not list indexes, so a station keeps its favorite mark after
        // the list is reordered.
        val selected = station.streamId in selectedState.value
        // Both favorite callbacks call toggleFavorite, so each event flips the flag once; focus
        // writes this cell's index into selectedIndex.
        StationCell(
            station = station,
            isFavorite = selected,
            focusRequester = requesters[index],
            onPlay = {
                RadioPlayer.play(context, station)
            },
            onFocus = {
                selectedIndex.intValue = index
            },
            onToggleFavorite = {
                toggleFavorite(context, selectedState, station, categoryName)
            },
            onFavoriteChanged = {
                toggleFavorite(context, selectedState, station, categoryName)
            },
        )
    }
}
