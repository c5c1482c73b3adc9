/*
 * Adds one checkbox row per live stream to a lazy list. A box is ticked when the stream's id,
 * paired with the current key, is found in selectedKeys. The current key is keys[index.intValue],
 * so the shared index picks which key's selections the boxes show. Clicks run the handler from
 * StreamClickAction, which is given the keys, the index and both selected-state holders. Any
 * change to the selection is made there, not in this row.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.filled.CheckBoxOutlineBlank
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.model.LiveStream

// ─── Kanal seçim modunda ────────────────────────────────────────────────────

internal fun LazyListScope.StreamListItem(
    streams: List<LiveStream>,
    selectedKeys: Set<Pair<String, Any?>>,
    keys: List<Any?>,
    context: Context,
    index: MutableIntState,
    selectedStream: MutableState<LiveStream?>,
    selectedKey: MutableState<Any?>,
) {
    items(streams) { stream ->
        // streamId yoksa seriesId kullanılır
        val id = stream.streamId ?: stream.seriesId
        // Ids are compared as strings, so a stream with id 42 matches a pair whose first element
        // is "42".
        val idStr = id?.toString()
        // A stream with neither id is never ticked. index.intValue must be a valid position in
        // keys, or this lookup throws. Example: with keys [a, b], index 1 and id 42, the box is
        // ticked only if ("42", b) is in selectedKeys.
        val isPlaying = idStr != null && selectedKeys.contains(Pair(idStr, keys[index.intValue]))
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()

        // Unlike category rows, focus here only adds a 15% theme tint, and the text stays white.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(
                    if (isFocused) getThemeColor().copy(alpha = 0.15f) else Color.Transparent,
                    RectangleShape
                )
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = remember(context, stream, keys) {
                        // The handler is remembered per context, stream and keys. keys and the state
                        // holders are captured when it is built. The index is a state holder, so
                        // its current value is still available when the row is clicked.
                        StreamClickAction(stream, context, keys, selectedStream, index, selectedKey)
                    },
                )
                .padding(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The checkbox is decorative and has no content description. The row's text carries
            // the meaning.
            Icon(
                imageVector = if (isPlaying) Icons.Filled.CheckBox else Icons.Filled.CheckBoxOutlineBlank,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = if (isPlaying) getThemeColor() else Color.White.copy(alpha = 0.5f),
            )
            Spacer(Modifier.width(10.dp))
            // A stream with a null name shows an empty label beside its checkbox.
            Text(
                text = stream.name ?: "",
                color = Color.White,
                fontSize = 13.sp,
                maxLines = 1,
            )
        }
    }
}
