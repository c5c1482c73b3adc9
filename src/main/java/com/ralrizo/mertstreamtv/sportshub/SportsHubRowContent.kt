/*
 * Builds a lazy list row with a fixed "add" entry followed by one entry per sport item, whose key,
 * content type and content come from helper lambdas sharing one items list.
 */
package com.ralrizo.mertstreamtv.sportshub

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import unnamed.SportsHubKeySelector

class SportsHubRowContent(
    private val context: Context,
    private val selectedState: MutableState<String>,
    private val items: List<SportItem>,
    private val onAddClick: () -> Unit,
    private val onItemClick: (SportItem) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The add entry always comes first, and its "add" key must not equal any item key.
        scope.item(
            key = "add",
            content = AddButtonContent(onAddClick),
        )
        // Count comes from items.size, so an empty list shows only the add entry.
        scope.items(
            count = items.size,
            // Maps each index to the key of the item at that position.
            key = ItemsKeyLambda(SportsHubKeySelector(11), items),
            contentType = ItemsContentTypeLambda(items),
            itemContent = ItemsItemContentLambda(context, selectedState, items, onItemClick),
        )
    }
}
