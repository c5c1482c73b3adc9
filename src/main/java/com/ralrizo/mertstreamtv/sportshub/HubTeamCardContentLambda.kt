/*
 * Draws the body of a team's circular card: a 78 dp box with the team badge centred at 52 dp. The
 * box is filled near-white when the card reports highlighted, and with a translucent fixed colour
 * otherwise.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

internal class HubTeamCardContentLambda(private val isSelected: Boolean, private val team: HubTeam) {
    @Composable
    fun BoxScope.invoke(highlighted: Boolean) {
        val base = if (highlighted) Color.White.copy(alpha = 0.9f) else Color(4280171146L).copy(alpha = 0.55f)
        // Only a selected team gets a 3 dp coloured border; otherwise the border has zero width
        // and is transparent.
        Box(modifier = Modifier.size(78.dp).background(base, RectangleShape).border(width = if (isSelected) 3.dp else 0.dp, color = if (isSelected) Color(4286558975L) else Color.Transparent, shape = CircleShape), contentAlignment = Alignment.Center) {
            Badge(team.badge, team.name.orEmpty(), 52f)
        }
    }
}
