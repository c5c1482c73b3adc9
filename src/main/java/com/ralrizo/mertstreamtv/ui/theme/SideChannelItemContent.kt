/*
 * Draws one row of a lazy channel list for the stream at the given index. The row is highlighted
 * when it has focus or when its id matches selectedStreamId. Focus comes from an interaction
 * source that both clickable and focusable share. A click goes through StreamClickAction, which
 * forwards the id, name and icon to onSelect.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.LiveStream

@Composable
internal fun LazyItemScope.SideChannelItemContent(items: List<LiveStream>, selectedStreamId: Int, onSelect: (Int, String, String?) -> Unit, index: Int) {
    val stream = items[index]
        // A stream with a null id never equals selectedStreamId, so such a row is never shown as
        // selected.
        val isSelected = stream.streamId == selectedStreamId
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        val accentColor = getThemeColor()
        // Focus takes priority over selection. A focused row uses the accent at 0.3 alpha even
        // when it is also selected, an unfocused selected row uses 0.15, and any other row is
        // transparent.
        val bgColor = when {
            isFocused -> accentColor.copy(alpha = 0.3f)
            isSelected -> accentColor.copy(alpha = 0.15f)
            else -> Color.Transparent
        }
        val borderColor = accentColor.copy(alpha = 0.5f)
        // Keyed on stream and onSelect, so the same handler instance is reused across
        // recompositions until either of them changes.
        val onClick = remember(stream, onSelect) { StreamClickAction(stream, onSelect) }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 1.dp)
                .background(bgColor, RoundedCornerShape(4.dp))
                .border(if (isFocused) 1.dp else 0.dp, if (isFocused) borderColor else Color.Transparent, RoundedCornerShape(4.dp))
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick,
                )
                .focusable(interactionSource = interactionSource)
                .padding(horizontal = 12.dp, vertical = 10.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // Falls back to the localized unknown-channel string when the name is null, and stays
            // on one line with an ellipsis. The text is full white when focused or selected and
            // white at 0.65 alpha otherwise, and it is bold only when selected.
            Text(
                text = stream.name ?: AppStrings.get(R.string.unknown_channel),
                color = if (isFocused || isSelected) Color.White else Color.White.copy(alpha = 0.65f),
                fontSize = 12.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
}
