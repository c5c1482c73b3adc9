/*
 * Small pieces of the full-screen live screen (LiveEpgScreen): the side menu buttons, the category
 * name cleaner, the stream statistics overlay and the recently watched channels strip.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.model.RecentItem

/** One row of the side menu: icon and label, highlighted in the accent colour while focused. */
@Composable
fun PanelMenuButton(icon: ImageVector, label: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(if (focused) AccentColor.copy(alpha = 0.25f) else Color.Transparent, RoundedCornerShape(8.dp))
            .clickable(interactionSource = interaction, indication = null, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = if (focused) AccentColor else Color.White)
        Spacer(modifier = Modifier.width(10.dp))
        Text(label, color = Color.White, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

private val categoryDecoration = Regex("""^[\s#=*\-_~|•★☆]+|[\s#=*\-_~|•★☆]+$""")

/** Drops decoration runs around a provider's category name: "##### SPORTS #####" gives "SPORTS". */
fun cleanCategoryName(name: String?): String {
    val cleaned = categoryDecoration.replace(name.orEmpty(), "")
    return cleaned.ifEmpty { name.orEmpty().trim() }
}

/** Stream statistics: video codec, resolution and frame rate, audio codec, buffer ahead and stream type. */
@Composable
fun StreamInfoOverlay(
    videoCodec: String,
    fps: Int,
    resolution: String,
    audioCodec: String,
    positionMs: Long,
    bufferedMs: Long,
    streamUrl: String
) {
    val bufferSeconds = ((bufferedMs - positionMs).coerceAtLeast(0L)) / 1000f
    val kind = streamUrl.substringBefore('?').substringAfterLast('.', "").uppercase()
    Column(
        modifier = Modifier
            .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(8.dp))
            .padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        val lines = listOf(
            "Video: $videoCodec $resolution" + (if (fps > 0) " ${fps}fps" else ""),
            "Audio: $audioCodec",
            "Buffer: " + String.format(java.util.Locale.US, "%.1f s", bufferSeconds),
            "Stream: " + kind.ifEmpty { "-" }
        )
        lines.forEach { Text(it, color = Color.White, fontSize = 11.sp) }
    }
}

/**
 * Strip of recently watched live channels. Each entry takes the requester of its position, the
 * extra last requester belongs to the close button; choosing an entry reports it, back closes.
 */
@Composable
@Suppress("UNUSED_PARAMETER")
fun ChannelHistoryOverlay(
    visible: Boolean,
    items: List<RecentItem>,
    focusRequesters: List<FocusRequester>,
    onSelect: (RecentItem) -> Unit,
    onRefresh: () -> Unit,
    onClose: () -> Unit,
    onFocusLost: () -> Unit,
    modifier: Modifier = Modifier
) {
    if (!visible) return
    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Black.copy(alpha = 0.8f))
            .padding(16.dp)
            .onKeyEvent { event ->
                if (event.type == KeyEventType.KeyUp && event.key == Key.Back) {
                    onClose()
                    true
                } else {
                    false
                }
            },
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        itemsIndexed(items) { index, item ->
            HistoryEntry(decodeBase64Text(item.name), focusRequesters.getOrNull(index)) { onSelect(item) }
        }
        item {
            val interaction = remember { MutableInteractionSource() }
            val focused by interaction.collectIsFocusedAsState()
            Icon(
                Icons.Filled.Close,
                contentDescription = null,
                tint = if (focused) AccentColor else Color.White,
                modifier = Modifier
                    .then(focusRequesters.lastOrNull()?.let { Modifier.focusRequester(it) } ?: Modifier)
                    .clickable(interactionSource = interaction, indication = null, onClick = onClose)
                    .padding(12.dp)
                    .size(24.dp)
            )
        }
    }
}

@Composable
private fun HistoryEntry(name: String, requester: FocusRequester?, onClick: () -> Unit) {
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    Text(
        text = name,
        color = Color.White,
        fontSize = 13.sp,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier
            .then(requester?.let { Modifier.focusRequester(it) } ?: Modifier)
            .border(2.dp, if (focused) AccentColor else Color.Transparent, RoundedCornerShape(8.dp))
            .background(Color.White.copy(alpha = 0.08f), RoundedCornerShape(8.dp))
            .clickable(interactionSource = interaction, indication = null, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 10.dp)
            .width(160.dp)
    )
}
