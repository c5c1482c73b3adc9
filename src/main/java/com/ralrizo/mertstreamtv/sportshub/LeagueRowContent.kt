/*
 * Fills a lazy row with an all item followed by one item per league in state.leagues. Each item
 * gets the current selection and the same click callback.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

class LeagueRowContent(
    private val state: GuideUi,
    private val selectedSport: String,
    private val onSportClick: (String) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item(key = "all") {
            LeagueAllItem(
                selectedSport = selectedSport,
                onSportClick = onSportClick,
            )
        }
        val leagues = state.leagues
        // Each league name is used as its own key, so names must be distinct and none may equal
        // all.
        scope.items(
            items = leagues,
            key = { league -> league },
        ) { league ->
            LeagueItem(
                league = league,
                selectedSport = selectedSport,
                onSportClick = onSportClick,
            )
        }
    }
}
