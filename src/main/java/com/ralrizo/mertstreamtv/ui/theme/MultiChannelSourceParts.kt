/*
 * The pieces of one source row of the multi-screen channel picker (MultiChannelItemRenderer): the
 * focus effect that keeps the focused row in view, the row's keys, its click and its content.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A row that gains focus scrolls the source list (the first of listStates) to itself. */
internal suspend fun focusSyncEffect(listStates: List<LazyListState>, index: Int, isFocused: Boolean) {
    if (isFocused) {
        runCatching { listStates.firstOrNull()?.animateScrollToItem(index) }
    }
}

/** A click on a source row makes it the selected source. */
internal fun selectSourceAction(
    source: MultiScreenChannelSource,
    selectedSource: MutableState<MultiScreenChannelSource?>,
): () -> Unit = SourceSelectAction(source, selectedSource)

/** The row's icon (none for an account) and label, in the theme colour and bold when selected. */
@Composable
internal fun sourceItemContent(icon: ImageVector?, isSelected: Boolean, label: String?) {
    Row(modifier = Modifier.padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        if (icon != null) {
            Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(18.dp))
            Spacer(modifier = Modifier.width(6.dp))
        }
        Text(
            text = label.orEmpty(),
            fontSize = 13.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Keys on a source row: Up/Down move to the neighbouring row; Right remembers the row in
 * pendingFocus and moves into the next pane (an account's categories, else the channels).
 */
internal class MultiChannelKeyHandler(
    private val index: Int,
    private val focusRequesters: List<FocusRequester>,
    private val source: MultiScreenChannelSource,
    private val categoryController: CategoryListController,
    private val channelController: ChannelListController,
    private val pendingFocus: MutableState<Int?>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) return false
        return when (event.nativeKeyEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                if (index > 0) runCatching { focusRequesters[index - 1].requestFocus() }
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (index < focusRequesters.lastIndex) runCatching { focusRequesters[index + 1].requestFocus() }
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                pendingFocus.value = index
                if (source is MultiScreenChannelSource.FromAccount) categoryController.requestFocus() else channelController.requestFocus()
                true
            }
            else -> false
        }
    }
}
