/*
 * Renders streams similar to the current VOD as a horizontal lazy row of LiveStreamCard items,
 * 10dp apart and scrolled through a LazyListState owned by the caller. A card is marked focused
 * only when mediaType is 2 and its index equals focusIndex, so with mediaType 1, the value the
 * cast row checks, no card here is highlighted.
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

internal class VodSimilarRowContent(
    private val listState: LazyListState,
    private val vodData: SmartPanelVodData,
    private val focusIndex: Int,
    private val mediaType: Int
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Keyed on the same three values as the cast row, so the lambda handed to LazyRow is
        // recreated only when the data or the focus changes.
        val itemContent: LazyListScope.() -> Unit = remember(vodData, focusIndex, mediaType) {
            {
                val similarList = vodData.similar
                itemsIndexed(similarList) { index, stream ->
                    LiveStreamCard(
                        stream    = stream,
                        isFocused = mediaType == 2 && index == focusIndex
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
