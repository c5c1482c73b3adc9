/*
 * Draws one recent-item card in the zapping row: a small poster above the item's formatted name.
 * focusedState is owned by the caller, and reading it here makes the card recompose whenever focus
 * changes. A focused card shows its name fully white and scrolling as a marquee. An unfocused card
 * dims the name to 60% alpha and ends it with an ellipsis on one line. Coil shows the watermark
 * drawable when the poster model is null (fallback) or fails to load (error).
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.RecentItem

// ── Kart İçeriği ─────────────────────────────────────────────────────────────
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ColumnScope.ZappingItemContent(
    item:         RecentItem,
    focusedState: MutableState<Boolean>,
) {
    // The inner Column fills the card, keeps 6dp off its edges and centers both children. The
    // poster takes 55% of the width at a fixed 28dp height, cropped to fill that box.
    Column(
        modifier            = Modifier
            .fillMaxSize()
            .padding(6.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Poster
        AsyncImage(
            model              = item.poster,
            contentDescription = null,
            modifier           = Modifier
                .fillMaxWidth(0.55f)
                .height(28.dp),
            contentScale       = ContentScale.Crop,
            fallback           = painterResource(R.drawable.watermark),
            error              = painterResource(R.drawable.watermark)
        )

        // 4dp gap between the poster and the name.
        Spacer(modifier = Modifier.height(4.dp))

        // The marquee modifier is added only while focused, so unfocused cards stay static and
        // truncated. Switching focus swaps between scrolling text and the ellipsis.
        Text(
            text       = formatDisplayName(item.name),
            color      = if (focusedState.value) Color.White else Color.White.copy(alpha = 0.6f),
            fontSize   = 11.sp,
            fontWeight = FontWeight.Normal,
            maxLines   = 1,
            overflow   = TextOverflow.Ellipsis,
            textAlign  = TextAlign.Center,
            modifier   = Modifier
                .then(if (focusedState.value) Modifier.basicMarquee() else Modifier)
                .padding(horizontal = 4.dp)
        )
    }
}
