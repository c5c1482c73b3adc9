/*
 * Draws the hub header as a lazy-list item. A title row shows a small spinner while loadingState
 * is true. Below it, a horizontally scrolling row of category chips is built from HUB_CATEGORIES.
 * Every chip reads and writes the shared selectedState, so tapping one changes the selection that
 * all chips compare against.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun LazyItemScope.HubMainHeader(
    loadingState: MutableState<Boolean>,
    selectedState: MutableState<String>
) {
    // Header row with title and loading indicator
    Row(
        modifier = Modifier
            .navigationBarsPadding()
            .padding(start = 24.dp, end = 24.dp, top = 18.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            AppStrings.get(R.string.sports_hub_title),
            color = Color.White,
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold,
        )
        // The spacer and spinner are composed only while loading, so the title otherwise stands
        // alone. Reading loadingState.value here makes the row recompose when the flag flips.
        if (loadingState.value) {
            Spacer(Modifier.width(14.dp))
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = Color.White.copy(alpha = 0.7f),
                strokeWidth = 2.dp,
            )
        }
    }
    // Category filter row
    LazyRow(
        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Each category is keyed by its first element, so chips keep their identity if the list is
        // reordered. Duplicate first values would give duplicate keys, which LazyRow does not
        // allow.
        items(HUB_CATEGORIES, { it.first }) { category ->
            HubMainItemContent(
                category = category,
                selectedState = selectedState,
            )
        }
    }
}
