/*
 * Renders the current VOD's cast as a horizontal lazy row of CastCard items, 10dp apart and
 * scrolled through a LazyListState owned by the caller. A card is marked focused only when
 * mediaType is 1 and its index equals focusIndex, so with mediaType 2 no cast card is highlighted.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

internal class VodCastRowContent(
    private val listState: LazyListState,
    private val vodData: SmartPanelVodData,
    private val focusIndex: Int,
    private val mediaType: Int
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The content lambda is remembered on vodData, focusIndex and mediaType, so it is rebuilt
        // only when one of them changes, for example when focus moves from index 2 to 3.
        val itemContent: LazyListScope.() -> Unit = remember(vodData, focusIndex, mediaType) {
            {
                val castList = vodData.cast
                itemsIndexed(castList) { index, cast ->
                    CastCard(
                        cast      = cast,
                        isFocused = mediaType == 1 && index == focusIndex
                    )
                }
            }
        }
        LazyRow(
            state                 = listState,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            content               = itemContent
        )
    }
}
