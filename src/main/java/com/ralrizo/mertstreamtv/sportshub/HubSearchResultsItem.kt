/*
 * Shows a heading and a horizontal row of search results as one lazy-list item. The localized
 * heading is drawn in 13 sp at 70% white, with a 6 dp gap under it. The row's items come from a
 * HubStateLambda built with the query and result states and the constant 11. That is the same
 * state pair the search field item passes with 10, so both items work on shared state.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

import unnamed.HubStateLambda

internal class HubSearchResultsItem(
    private val queryState: MutableState<String>,
    private val resultState: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = AppStrings.composeString(R.string.hub_search_results),
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(6.dp))
            // The content lambda is remembered without keys, so it is created once and keeps the
            // states it captured on first composition; the row adds 4 dp of vertical padding and
            // places items 10 dp apart.
            LazyRow(
                contentPadding = PaddingValues(vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                content = remember { HubStateLambda(queryState, resultState, 11) },
            )
        }
    }
}
