/*
 * Resolves a match id to a loaded match, then either plays its only broadcaster directly or stores
 * the match so one can be chosen.
 */
package com.ralrizo.mertstreamtv.sports

import androidx.compose.runtime.MutableState

internal fun matchSelection(
    matchId: String?, model: SportsViewModel, onSelect: () -> Unit,
    onBroadcast: (String) -> Unit, selected: MutableState<SportsMatch?>,
) {
    // A null id or an id with no matching match returns before onSelect runs.
    val target = matchId ?: return
    val match = model.matches_.firstOrNull { it.id == target } ?: return
    onSelect()
    model.updatedAtRaw = match.id
    // Zero or several broadcasters both go to selected.
    if (match.broadcasters.size == 1) onBroadcast(match.broadcasters.first())
    else selected.value = match
}
