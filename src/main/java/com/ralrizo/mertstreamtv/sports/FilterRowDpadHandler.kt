/*
 * Moves focus along a horizontal row of filter chips. Left and right step to the neighbouring
 * chip. Down jumps to the league chip at leagueIndex when leagues exist, and otherwise to the
 * first match. Left, right and down are consumed even when focus cannot move, while up and other
 * keys are left for default handling.
 */
package com.ralrizo.mertstreamtv.sports

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope

internal class FilterRowDpadHandler(
    private val index: Int,
    private val chipRequesters: List<FocusRequester>,
    private val hasLeagues: Boolean,
    private val leagueIndex: Int,
    private val matches: List<SportsMatch>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val leagueRequesters: List<FocusRequester>,
    private val matchRequesters: Map<String, FocusRequester>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val nativeEvent = event.nativeKeyEvent
        val down = event.type == KeyEventType.KeyDown
        if (!down) return false
        when (nativeEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_LEFT -> {
                // At the first chip the press is still consumed, so focus stays put. runCatching
                // swallows a failing requestFocus.
                if (index > 0) runCatching { chipRequesters[index - 1].requestFocus() }
                return true
            }
            android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (index < chipRequesters.lastIndex)
                    runCatching { chipRequesters[index + 1].requestFocus() }
                return true
            }
            android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                // Without leagues, an empty match list or a first match with no registered
                // requester leaves focus unchanged.
                if (hasLeagues) focusLeagueChip(leagueIndex, listState, leagueRequesters, scope)
                else matches.firstOrNull()?.let { matchRequesters[it.id] }?.let { runCatching { it.requestFocus() } }
                return true
            }
        }
        return false
    }
}
