/*
 * Draws one row of the team search list. The team at the given index is checked by id against the
 * selected teams, and its card shows the badge, the name, the league and an add or check icon. The
 * click handler is built by HubSearchTeamClick from the selection state, the callback, the
 * context, the team and the scope. It is remembered, so it is rebuilt only when one of those
 * inputs changes. Colours follow the focused flag that HubCard passes to its content, switching to
 * black text on a white background when focused.
 */
package com.ralrizo.mertstreamtv.sportshub

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope

/**
 * Indices passed in must lie within teams; selectedTeams is only read, never changed here.
 */
class HubSearchItemContent(
   val teams: List<HubTeam>,
   val selectedTeams: List<HubTeam>,
   val onClick: (HubTeam) -> Unit,
   val context: Context,
   val scope: CoroutineScope
): @Composable (LazyItemScope, Int) -> Unit {
   @Composable
   override fun invoke(itemScope: LazyItemScope, index: Int) {
      // An index outside teams makes get throw, so the list's item count must match teams.size.
      val team: HubTeam = this.teams[index]
      // Whether this team is already among the selected teams
      var isSelected = false
      // Ids are compared rather than objects, so a selected entry matches even when it is a
      // separate instance; each row scans the whole selected list.
      for (item in this.selectedTeams) {
         if (item.id == team.id) {
            isSelected = true
            break
         }
      }

      ClickableCard(
         Modifier.fillMaxWidth(),
         RoundedCornerShape(14.dp),
         remember(isSelected, this.onClick, this.context, team, this.scope) {
            // Because isSelected is a key, toggling a team gives a new handler that captures its
            // current state instead of a stale one.
            HubSearchTeamClick(isSelected, this.onClick, this.context, team, this.scope)
         }
      ) { focused ->
         Row(
            modifier = Modifier
               .fillMaxWidth()
               .background(
                  if (focused) Color.White else Color.White.copy(alpha = 0.07F),
                  RectangleShape
               )
               .padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
         ) {
            Badge(team.badge, team.name.orEmpty(), 40f)
            Spacer(Modifier.width(14.dp))
            // A weight with fill set to true lets the text column take the width left after the
            // badge, spacer and icon, so long names are cut with an ellipsis instead of pushing
            // the icon off the row.
            Column(modifier = Modifier.weight(1.0F, true)) {
               Text(
                  team.name.orEmpty(),
                  color = if (focused) Color.Black else Color.White,
                  fontSize = 16.sp,
                  fontWeight = FontWeight.Medium,
                  overflow = TextOverflow.Ellipsis,
                  maxLines = 1
               )
               // A null league becomes an empty string, so the second text line is still laid out.
               val league: String? = team.league
               Text(
                  if (league == null) "" else league,
                  color = if (focused) Color.Black.copy(alpha = 0.6F) else Color.White.copy(alpha = 0.55F),
                  fontSize = 12.sp,
                  overflow = TextOverflow.Ellipsis,
                  maxLines = 1
               )
            }
            // There is no content description. The tint is black when focused and otherwise
            // depends on the selection: the fixed highlight colour when selected, white when not.
            Icon(
               if (isSelected) Icons.Filled.Check else Icons.Filled.Add,
               null,
               tint = if (focused) Color.Black else (if (isSelected) Color(0xFF7CFC9A) else Color.White)
            )
         }
      }
   }
}
