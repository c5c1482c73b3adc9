/*
 * Draws one team chip, picked by index from teams, as a clickable HubCard. Each pair holds the
 * name shown on the chip and the query string that a click writes into queryState. A chip counts
 * as selected while queryState equals its query. Colors follow a priority order: focus gives a
 * white background with black text, selection gives light blue with black text, and otherwise the
 * chip has a faint white tint with white text.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class HubSearchTeamItem(
    private val teams: List<Pair<String, String>>,
    private val queryState: MutableState<String>,
    private val selectedState: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within teams, or the lookup throws.
        val (team, query) = teams[index]
        // Selection is plain string equality, so chips that share a query all show as selected
        // together.
        val isSelected = queryState.value == query
        ClickableCard(
            shape = CircleShape,
            onClick = remember(query) {
                {
                    // selectedState is reset to the empty string before the query is written;
                    // after the click this chip renders as selected.
                    selectedState.value = ""
                    queryState.value = query
                }
            },
            content = { focused ->
                Text(
                    text = team,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .background(
                            if (focused) Color.White else if (isSelected) Color(0xFFBFD4FF) else Color.White.copy(alpha = 0.12f),
                            RectangleShape,
                        )
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    color = if (!focused && !isSelected) Color.White else Color.Black,
                )
            },
        )
    }
}
