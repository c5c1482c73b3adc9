/*
 * Composes one team tile in the hub's team row from the team at the given index. The shared
 * selectedTeamState decides whether the tile is selected. That drives the card border, the name
 * colour and how the click handlers are built. Clicks go to SelectTeamClickAction and long clicks
 * to FavoriteToggleAction, while HubTeamCardContentLambda draws the card body.
 */
package com.ralrizo.mertstreamtv.sportshub

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class HubTeamItemLambda(private val context: Context, private val selectedTeamState: MutableState<String?>, private val teams: List<HubTeam>, private val onFavoritesChanged: (ArrayList<HubTeam>) -> Unit) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        val team = teams[index]
        // Selection is compared by id, so only the team whose id is stored is marked; a null state
        // marks none.
        val isSelected = selectedTeamState.value == team.id
        Column(modifier = Modifier.width(96.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // isSelected is a remember key, so the handler is rebuilt after each selection change
            // and always toggles from the current state.
            val onClick = remember(isSelected, team) { SelectTeamClickAction(isSelected, team, selectedTeamState) }
            // Rebuilt on the same keys, so a removal clears the selection only if this team was
            // selected when the tile last composed.
            val onLongClick = remember(onFavoritesChanged, context, team, isSelected) { FavoriteToggleAction(onFavoritesChanged, context, team, isSelected, selectedTeamState) }
            ClickableCard(shape = CircleShape, onClick = onClick, onLongClick = onLongClick) { highlighted -> with(HubTeamCardContentLambda(isSelected, team)) { invoke(highlighted) } }
            Spacer(modifier = Modifier.height(6.dp))
            Text(text = team.name.orEmpty(), color = if (isSelected) Color(4288464127L) else Color.White, fontSize = 12.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
        }
    }
}
