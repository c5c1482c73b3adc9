/*
 * Draws one search-result row that can be focused with the remote and clicked, and uses the theme
 * color while it is focused. Focus changes from the row's interaction source drive its background,
 * border and text colors. Picking the row clears the shared result list and then reports the
 * entry's id, name, image, rating and genre to the caller. Only the row at index zero carries the
 * caller's focus requester, so the caller can move focus onto the first result. Up on the first
 * row and Down on the last row are consumed, so focus cannot leave the list at either end.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.utils.PreparedSearchItem

@Composable
internal fun LazyItemScope.IndexedItemContent(
    index: Int,
    items: List<PreparedSearchItem>,
    onSelect: (Int, String?, String?, String?, String?) -> Unit,
    focusRequester: FocusRequester,
    keyItems: List<PreparedSearchItem>,
    selectionState: MutableState<List<PreparedSearchItem>?>
) {
    // The index must lie within items, or this lookup throws.
    val item = items[index]
    val interactionSource = remember { MutableInteractionSource() }
    // The same source is passed to clickable and focusable, so this state follows this row's D-pad
    // focus.
    val isFocused by interactionSource.collectIsFocusedAsState()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(if (isFocused) getThemeColor().copy(alpha = 0.15f) else Color.White.copy(alpha = 0.03f))
            .border(1.dp, if (isFocused) getThemeColor() else Color.White.copy(alpha = 0.05f), RoundedCornerShape(8.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                // The shared result list is cleared first, so anything observing it already sees
                // null when onSelect runs.
                selectionState.value = null

                // The id falls back from streamId to seriesId and then to 0, and the image falls
                // back from streamIcon to cover. For example, an entry with a null streamId and a
                // seriesId of 42 reports 42.
                onSelect(
                    item.stream.streamId ?: item.stream.seriesId ?: 0,
                    item.stream.name,
                    item.stream.streamIcon ?: item.stream.cover,
                    item.stream.rating,
                    item.stream.genre
                )
            }
            .then(if (index == 0) Modifier.focusRequester(focusRequester) else Modifier)
            .focusable(interactionSource = interactionSource)
            .onKeyEvent { keyEvent ->
                // Keep focus inside the list at its first and last entries
                if (keyEvent.type == KeyEventType.KeyDown) {
                    // Returning true consumes the key, so the focus system does not move focus
                    // past this row.
                    when (keyEvent.key) {
                        Key.DirectionUp -> index == 0
                        // The last index comes from keyItems, not items. With 5 entries, Down is
                        // consumed only on index 4.
                        Key.DirectionDown -> index == keyItems.lastIndex
                        else -> false
                    }
                } else {
                    // Key-up events are not handled here and pass on.
                    false
                }
            }
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null name shows as empty text. The weight makes the text take the row's remaining
        // width, and long names are cut to one line with an ellipsis.
        Text(
            text = item.stream.name.orEmpty(),
            color = if (isFocused) getThemeColor() else Color.White,
            fontSize = 14.sp,
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
