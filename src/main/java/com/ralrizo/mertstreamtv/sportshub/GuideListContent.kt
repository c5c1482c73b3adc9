/*
 * Builds the guide screen's lazy list from a GuideUi snapshot and the callbacks passed in, as a
 * function value that can be handed to a lazy list as its content. The header and sport chips
 * always come first, and the league row appears only when leagues exist. After them comes exactly
 * one status row, or the live and per-day match content.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

class GuideListContent(
    private val state: GuideUi,
    private val padding: PaddingValues,
    private val sports: List<String>,
    private val query: String,
    private val onSportClick: (String) -> Unit,
    private val selectedLeague: String,
    private val onLeagueClick: (String) -> Unit,
    private val spacing: Float,
    private val logos: Map<String, String>,
    private val onMatchClick: (HubEvent) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val liveEvents = state.live
        val leagues = state.leagues
        val days = state.days
        scope.item(key = "top") { GuideHeader() }
        scope.item(key = "sports") {
            GuideSportsHeader(
                padding = padding,
                sports = sports,
                query = query,
                onSportClick = onSportClick,
            )
        }
        // Skipped when there are no leagues, so the row takes no space.
        if (leagues.isNotEmpty()) {
            scope.item(key = "leagues") {
                GuideLeaguesRow(
                    padding = padding,
                    selectedLeague = selectedLeague,
                    onLeagueClick = onLeagueClick,
                    state = state,
                )
            }
        }

        // Loading takes priority over error, and error over the empty state. Match sections only
        // appear when none of these apply.
        if (state.loading) {
            scope.item(key = "loading") { loadingIndicatorItem() }
        } else if (state.error) {
            scope.item(key = "error") { errorItem() }
        } else if (liveEvents.isEmpty() && days.isEmpty()) {
            scope.item(key = "empty") { emptyItem() }
        } else {
            // Live events appear as a single item holding the whole section, placed above the
            // per-day items.
            if (liveEvents.isNotEmpty()) {
                scope.item(key = "live") {
                    GuideLiveSection(
                        state = state,
                        padding = padding,
                        spacing = spacing,
                        logos = logos,
                        onMatchClick = onMatchClick,
                    )
                }
            }
            // One item per day. The day- prefix keeps these keys apart from the fixed keys, but
            // day keys must still be unique among themselves, since a lazy list rejects duplicate
            // keys.
            scope.items(
                items = days,
                key = { day -> "day-${day.key}" },
            ) { day ->
                GuideDayItem(
                    day = day,
                    padding = padding,
                    spacing = spacing,
                    logos = logos,
                    onMatchClick = onMatchClick,
                )
            }
        }
    }
}
