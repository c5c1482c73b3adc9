/*
 * Moves focus from a league chip. Left and right step along the league row through
 * focusLeagueChip. Up returns to the filter chip for the currently selected filter, and down goes
 * to the first match. All four directions consume the key even when no move is possible, so the
 * default focus movement never sees them.
 */
package com.ralrizo.mertstreamtv.sports

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope

internal class LeagueRowDpadHandler(
    private val index: Int,
    private val leagueChips: List<String?>,
    private val matches: List<SportsMatch>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val leagueRequesters: List<FocusRequester>,
    private val filterSelected: MutableState<SportFilter>,
    private val filterRequesters: List<FocusRequester>,
    private val matchRequesters: Map<String, FocusRequester>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val nativeEvent = event.nativeKeyEvent
        val down = event.type == KeyEventType.KeyDown
        if (!down) return false
        when (nativeEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (index > 0) focusLeagueChip(index - 1, listState, leagueRequesters, scope)
                return true
            }
            android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (index < leagueChips.lastIndex)
                    focusLeagueChip(index + 1, listState, leagueRequesters, scope)
                return true
            }
            android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                // indexOf gives -1 when the selected filter is absent, and coerceAtLeast turns
                // that into 0, the first chip. runCatching absorbs an out-of-range index or a
                // failed request.
                val selIdx = SportFilter.values().indexOf(filterSelected.value).coerceAtLeast(0)
                runCatching { filterRequesters[selIdx].requestFocus() }
                return true
            }
            android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                // Nothing moves when matches is empty or the first match has no requester.
                matches.firstOrNull()?.let { matchRequesters[it.id] }?.let { runCatching { it.requestFocus() } }
                return true
            }
        }
        return false
    }
}
