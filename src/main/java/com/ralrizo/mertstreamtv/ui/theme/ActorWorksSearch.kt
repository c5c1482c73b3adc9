/*
 * Runs a local actor-works lookup while exposing the query as loading state. It then either
 * publishes the matches or reports that none were found.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.utils.PreparedSearchItem
import com.ralrizo.mertstreamtv.utils.SearchIndexManager

// ─── Actor works helper ────────────────────────────────────────────────

/** Searches the library for works matching [query] and shows them in [searchResults];
 *  calls [onNoResults] when nothing is found. [loadingQuery] holds the query while searching. */
internal suspend fun searchActorWorks(
    query: String,
    onNoResults: (String) -> Unit,
    loadingQuery: MutableState<String?>,
    searchResults: MutableState<List<PreparedSearchItem>?>
) {
    loadingQuery.value = query
    // Any exception is treated as an empty result, so a failed lookup ends in onNoResults.
    val localMatches = try {
        SearchIndexManager.findActorWorksInLibrary(query)
    } catch (e: Exception) {
        emptyList()
    }
    // The loading state is cleared on both paths, before results are published or onNoResults is
    // called.
    loadingQuery.value = null

    // An empty match list leaves searchResults unchanged.
    if (localMatches.isNotEmpty()) {
        searchResults.value = localMatches
    } else {
        onNoResults(query)
    }
}
