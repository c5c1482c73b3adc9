/*
 * Builds the search screen's lazy list: the title, query field and league chips always, a loading
 * row while loadingState is true, then one row per event in resultsState. The field and the chips
 * share queryState and selectedState. Each result row receives the context and the coroutine
 * scope.
 */
package com.ralrizo.mertstreamtv.sportshub

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class HubSearchContent(
    private val queryState: MutableState<String>,
    private val selectedState: MutableState<String>,
    private val loadingState: MutableState<Boolean>,
    private val resultsState: MutableState<List<HubEvent>>,
    private val leagues: List<String>,
    private val onSelect: (HubEvent) -> Unit,
    private val context: Context,
    private val coroutineScope: CoroutineScope,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item(key = "title") { HubSearchTitle() }
        scope.item(key = "field") {
            HubSearchField(
                queryState = queryState,
                selectedState = selectedState
            )
        }
        scope.item(key = "leagues") {
            HubSearchLeagues(
                selectedState = selectedState,
                queryState = queryState
            )
        }
        // The loading row is added above the results, not in place of them, so results already in
        // resultsState stay listed while loading.
        if (loadingState.value) {
            scope.item(key = "loading") { hubSearchLoadingItem() }
        }
        val results = resultsState.value
        // Each event's itemKey must be unique and must differ from title, field, leagues and
        // loading, since a lazy list rejects duplicate keys.
        scope.items(
            items = results,
            key = { it.itemKey }
        ) { event ->
            HubSearchItems(
                event = event,
                leagues = leagues,
                onSelect = onSelect,
                context = context,
                scope = coroutineScope
            )
        }
    }
}
