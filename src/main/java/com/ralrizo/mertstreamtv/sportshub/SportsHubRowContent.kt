/*
 * Builds a lazy list row with a fixed "add" entry followed by one entry per team, whose key,
 * content type and content come from helper lambdas sharing one items list: the team row's
 * HubCardContentLambda, HubSearchItemKey, HubSearchContentType and HubTeamItemLambda.
 */
package com.ralrizo.mertstreamtv.sportshub

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import unnamed.SportsHubKeySelector

@Suppress("UNCHECKED_CAST")
class SportsHubRowContent(
    private val context: Context,
    private val selectedState: MutableState<String?>,
    private val items: List<HubTeam>,
    private val onAddClick: () -> Unit,
    private val onItemClick: (ArrayList<HubTeam>) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The add entry always comes first, and its "add" key must not equal any item key.
        scope.item(
            key = "add",
            content = { with(HubCardContentLambda(onAddClick)) { invoke() } },
        )
        // Count comes from items.size, so an empty list shows only the add entry.
        scope.items(
            count = items.size,
            // Maps each index to the key of the item at that position.
            key = HubSearchItemKey(SportsHubKeySelector(11), items) as (Int) -> Any,
            contentType = HubSearchContentType(items),
            itemContent = { index -> with(HubTeamItemLambda(context, selectedState, items, onItemClick)) { invoke(index) } },
        )
    }
}
