/*
 * Draws the cancel card in the zapping row: a trash icon above the localized cancel label. The
 * layout is the same as the item card's. Focus is read from the caller's focusedState, so the card
 * recomposes as focus moves. A focused card shows a red icon and a white label. An unfocused card
 * dims both to 60% white.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.R

// ── Silme Kartı İçeriği ───────────────────────────────────────────────────────
@Composable
internal fun ColumnScope.ZappingIconContent(focusedState: MutableState<Boolean>) {
    // Same fill, 6dp padding and centering as the item card's inner Column, so both kinds of card
    // line up in the row.
    Column(
        modifier            = Modifier
            .fillMaxSize()
            .padding(6.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Fixed 26dp size. The icon turns red only while focused, which sets the delete action
        // apart from ordinary items.
        Icon(
            imageVector        = Icons.Filled.Delete,
            contentDescription = null,
            modifier           = Modifier.size(26.dp),
            tint               = if (focusedState.value) Color.Red else Color.White.copy(alpha = 0.6f)
        )
        // Same 4dp gap that the item card puts between poster and name.
        Spacer(modifier = Modifier.height(4.dp))
        // The label is limited to one line with an ellipsis, so a long translation is cut off
        // instead of wrapping inside the small card.
        Text(
            text       = stringResource(R.string.cancel),
            color      = if (focusedState.value) Color.White else Color.White.copy(alpha = 0.6f),
            fontSize   = 11.sp,
            fontWeight = FontWeight.Normal,
            maxLines   = 1,
            overflow   = TextOverflow.Ellipsis
        )
    }
}
