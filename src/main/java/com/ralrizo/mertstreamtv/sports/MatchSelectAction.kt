/*
 * Invoking it records the match id in updatedAtRaw and then stores the match in selected, with no
 * single-broadcaster shortcut.
 */
package com.ralrizo.mertstreamtv.sports

import androidx.compose.runtime.MutableState

internal class MatchSelectAction(
    private val model: SportsViewModel,
    private val match: SportsMatch,
    private val selected: MutableState<SportsMatch?>,
) : () -> Unit {
    override fun invoke() {
        model.updatedAtRaw = match.id
        selected.value = match
    }
}
