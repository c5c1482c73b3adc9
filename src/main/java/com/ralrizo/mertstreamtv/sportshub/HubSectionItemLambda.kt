/*
 * Composes the teams section of the hub as one lazy-list item: a title, then either a dimmed
 * empty-state message or a horizontal row of team cards. The captured teams, favorites, card sizes
 * and callback are only handed on to SportsHubRowLambda.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.SportsHubRowLambda

internal class HubSectionItemLambda(private val teams: List<HubTeam>, private val favorites: List<HubTeam>, private val cardWidth: Float, private val cardSpacing: Float, private val onFavoritesChanged: (ArrayList<HubTeam>) -> Unit) {
    @Composable
    fun LazyItemScope.invoke() {
        SectionTitle(AppStrings.composeString(R.string.hub_teams_section_title))
        // When there are no teams, no LazyRow is composed and only the message is shown.
        if (teams.isEmpty()) {
            Text(text = AppStrings.composeString(R.string.hub_all_favorites_empty_state), modifier = Modifier.padding(horizontal = 24.dp, vertical = 0.dp), color = Color.White.copy(alpha = 0.5f), fontSize = 14.sp)
        } else {
            LazyRow(contentPadding = PaddingValues(horizontal = 24.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // The row's LazyListScope is passed as the receiver, so SportsHubRowLambda adds
                // its cards inside this padded row with 16 dp spacing.
                @Suppress("UNCHECKED_CAST")
                SportsHubRowLambda(teams, favorites, cardWidth, cardSpacing) { onFavoritesChanged(it as ArrayList<HubTeam>) }.invoke(this)
            }
        }
    }
}
