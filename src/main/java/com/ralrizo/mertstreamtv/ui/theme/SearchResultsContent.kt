/*
 * Shows search results in a fixed-size dark panel: a heading, a spacer, and a lazy list with one
 * focusable row per entry. The same list is passed to each row both as its data and as the list
 * that sets its last index. The caller's focus requester is attached only to the first row, and
 * the shared selection state is passed down so that picking a row clears it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.utils.PreparedSearchItem

@Composable
internal fun SearchResultsContent(
    items: List<PreparedSearchItem>,
    onSelect: (Int, String?, String?, String?, String?) -> Unit,
    requester: FocusRequester,
    selectionState: MutableState<List<PreparedSearchItem>?>
) {
    // The 20 dp padding leaves 280 by 440 dp of content space for the heading, the 14 dp spacer
    // and the list.
    Column(
        modifier = Modifier
            .size(width = 320.dp, height = 480.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0xFF1A1C1E))
            .border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(16.dp))
            .padding(20.dp)
    ) {
        // The heading is read from string resources through AppStrings.
        Text(
            text = AppStrings.composeString(R.string.search_results_for),
            color = Color.White,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(14.dp))
        // The list grows with its rows up to 360 dp and scrolls after that; rows are spaced 8 dp
        // apart.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 360.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each row's key is its index, and the entry is ignored. Keys therefore stay unique
            // even when entries repeat, but a key follows the position rather than the entry.
            // Every row shares the null content type.
            items(
                count = items.size,
                key = IndexedItemMapper(
                    key = { index, _ -> index },
                    items = items
                ),
                contentType = IndexedItemKey(items)
            ) { index ->
                IndexedItemContent(
                    index = index,
                    items = items,
                    onSelect = onSelect,
                    focusRequester = requester,
                    keyItems = items,
                    selectionState = selectionState
                )
            }
        }
    }
}
