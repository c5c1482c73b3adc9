/*
 * Composes the add tile of the hub's team row: a 96 dp column with a circular HubCard showing a
 * plus sign, a 6 dp gap and a one-line caption from string resources. The caller's click handler
 * goes straight to HubCard, and the card content ignores its highlight flag.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal class HubCardContentLambda(private val onClick: () -> Unit) {
    @Composable
    fun LazyItemScope.invoke() {
        // It has the same width and arrangement as the team tiles in HubTeamItemLambda, so this
        // tile lines up with them.
        Column(modifier = Modifier.width(96.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            ClickableCard(shape = CircleShape, onClick = onClick) { _ -> Text(text = "+", color = Color.White, fontSize = 28.sp) }
            Spacer(modifier = Modifier.height(6.dp))
            Text(text = AppStrings.composeString(R.string.hub_card_edit_team_channel_title), color = Color.White.copy(alpha = 0.85f), fontSize = 12.sp, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
        }
    }
}
