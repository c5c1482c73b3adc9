/*
 * Renders one live-channel tile in a lazy row from a list of streams. On click, it reports the
 * stream to the caller as a RecentItem of type "live". The stream is read by index at compose
 * time, so items must still hold that index when the tile composes.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem

// A channel tile (logo + name).
private class HubDetailStreamItem(val items: List<LiveStream>, val onItemClick: (RecentItem) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val stream = items[index]
        // The click handler is remembered with the callback and the stream as keys, so it is
        // rebuilt only when either changes. Missing fields fall back to defaults: a null streamId
        // gives id "0", and a null name or icon gives an empty string. For example, streamId 512
        // gives id "512", while categoryId is passed through as it is.
        ClickableCard(
            modifier = Modifier.width(190.dp),
            shape = RoundedCornerShape(14.dp),
            onClick = remember(onItemClick, stream) {
                { onItemClick(
                    RecentItem(
                        id = (stream.streamId ?: 0).toString(),
                        name = stream.name ?: "",
                        poster = stream.streamIcon ?: "",
                        type = "live",
                        categoryId = stream.categoryId
                    )
                ) }
            }
        ) { focused ->
            Column(
                modifier = Modifier.fillMaxWidth()
                    .background(if (focused) Color.White else Color.White.copy(alpha = 0.08f), RectangleShape)
                    .padding(12.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The badge receives streamIcon as it is, possibly null, while the name is
                // defaulted to empty.
                Badge(url = stream.streamIcon, teamName = stream.name ?: "", size = 56f)
                Spacer(Modifier.height(8.dp))
                // Text color flips with focus so it stays readable: black on the focused white
                // fill, white on the faint 8%-alpha fill.
                Text(
                    text = stream.name ?: "",
                    color = if (focused) Color.Black else Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
    }
}
