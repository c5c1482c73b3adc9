/*
 * Writes results into state shared with the caller, and sets the loading flag only while a fetch
 * runs.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Search + browse: a query shorter than three characters loads the browsed league, if any,
 * or clears the results; a longer query is searched after an 800 ms debounce.
 */
suspend fun hubSearchLoad(
    queryState: MutableState<String>,
    loadingState: MutableState<Boolean>,
    searchResultsState: MutableState<List<HubTeam>>,
    browseLeagueState: MutableState<String?>,
) {
    // The query is trimmed first, so "  ab " has two characters and takes the browse path.
    val query = queryState.value.trim()
    if (query.length < 3) {
        val league = browseLeagueState.value
        if (league != null) {
            loadingState.value = true
            try {
                searchResultsState.value = SportsHubService.leagueTeams(league)
            } finally {
                loadingState.value = false
            }
        } else {
            searchResultsState.value = emptyList()
        }
        return
    }
    // If the calling coroutine is cancelled during this wait, no search runs and every state stays
    // unchanged.
    delay(800)
    loadingState.value = true
    try {
        searchResultsState.value = EspnHub.search(query)
    } finally {
        loadingState.value = false
    }
}
