/*
 * Draws one row of a grid of category cards, where items holds the rows already split into lists.
 * Each card gets an equal weight, and spacers pad a short row up to itemCount slots. Only the very
 * first card carries the shared focus requester, and a click passes the category to content.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.model.Category

internal class IndexedItemRowLambda(
    private val items: List<List<Category>>,
    private val itemCount: Int,
    private val requester: FocusRequester,
    private val content: (Category, Boolean) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index comes from the lazy list, so it must be within items or this throws.
        val rowCategories = items[index]
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 4.dp)
        ) {
            rowCategories.forEachIndexed { categoryIndex, category ->
                Box(
                    modifier = Modifier
                        .weight(1f, true)
                        .padding(horizontal = 4.dp)
                ) {
                    SimpleCategoryCard(
                        category = category,
                        modifier = if (index == 0 && categoryIndex == 0) {
                            Modifier.focusRequester(requester)
                        } else {
                            Modifier
                        },
                        onClick = { content(category, false) }
                    )
                }
            }
            // Fill the rest of a short row so the cards keep their width.
            repeat(itemCount - rowCategories.size) {
                // With itemCount 4 and a last row of 3 cards, one spacer is added and each card
                // keeps a quarter of the width; if a row ever had more than itemCount cards,
                // repeat would run zero times.
                Spacer(
                    modifier = Modifier
                        .weight(1f, true)
                        .padding(horizontal = 4.dp)
                )
            }
        }
    }
}
