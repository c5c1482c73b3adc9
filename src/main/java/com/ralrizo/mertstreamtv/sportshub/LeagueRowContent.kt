/*
 * Fills a lazy row with an all item followed by one item per league in state.leagues. Each item
 * gets the current selection and the same click callback.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.items

class LeagueRowContent(
    private val state: GuideUi,
    private val selectedSport: String?,
    private val onSportClick: (String?) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item(key = "all") {
            AllLeaguesItem(
                selectedLeague = selectedSport,
                onSelect = onSportClick,
            )(this)
        }
        val leagues = state.leagues
        // Each league name is used as its own key, so names must be distinct and none may equal
        // all.
        scope.items(
            items = leagues,
            key = { league -> league.name },
        ) { league ->
            LeagueItem(
                league = league,
                selectedSport = selectedSport,
                onSportClick = onSportClick,
            )
        }
    }
}

/** One league of the row: its chip, as the guide's league chips draw it. */
@Composable
fun LazyItemScope.LeagueItem(league: LeagueChip, selectedSport: String?, onSportClick: (String?) -> Unit) {
    LeagueChipContent(listOf(league), selectedSport, onSportClick)(this, 0)
}
