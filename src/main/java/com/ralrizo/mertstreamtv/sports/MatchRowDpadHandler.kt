/*
 * Handles D-pad up from a match row. Focus goes to the league chip at leagueIndex when leagues are
 * shown, and otherwise to the chip of the selected filter. Every other key, and key-up, returns
 * false so the list keeps its normal navigation.
 */
package com.ralrizo.mertstreamtv.sports

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope

internal class MatchRowDpadHandler(
    private val leaguesVisible: Boolean,
    private val leagueIndex: Int,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val leagueRequesters: List<FocusRequester>,
    private val selected: MutableState<SportFilter>,
    private val filterRequesters: List<FocusRequester>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val nativeEvent = event.nativeKeyEvent
        val down = event.type == KeyEventType.KeyDown
        if (!down || nativeEvent.keyCode != android.view.KeyEvent.KEYCODE_DPAD_UP) return false
        if (leaguesVisible) {
            focusLeagueChip(leagueIndex, listState, leagueRequesters, scope)
        } else {
            // If selected holds a filter not found in values(), indexOf returns -1 and the first
            // filter chip is used. runCatching covers an index past filterRequesters or a failed
            // request.
            val selIdx = SportFilter.values().indexOf(selected.value).coerceAtLeast(0)
            runCatching { filterRequesters[selIdx].requestFocus() }
        }
        return true
    }
}
