/*
 * Draws a card as a column of two focusable surfaces with 8 dp gaps between them, each bound to
 * one entry of focusRequesters so that key handlers can move focus between them. The first surface
 * acts on the item through handleSurfaceClick on click and FirstFocusKeyHandler on keys. The
 * second passes url and false to updateVisibilityState and sets selectedState, from either a click
 * or FocusKeyHandler. Each surface tracks its own focus and switches between theme-colored and
 * faint white styling.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.model.RecentItem

/**
 * Indexes 0 and 1 of focusRequesters are read directly, so the list needs at least two entries.
 * url is a Boolean state that is passed on to the visibility updates.
 */
@Composable
internal fun ContentGridCardContent(
    focusRequesters: List<FocusRequester>,
    context: Context,
    item: RecentItem,
    title: MutableState<String>,
    url: MutableState<Boolean>,
    isActive: Boolean,
    selectedState: MutableState<Boolean>,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Remembered, so the source survives recomposition. A new source on each pass would lose
        // the focus flag that drives the styling.
        val interactionSource1 = remember { MutableInteractionSource() }
        val isFocused1 by interactionSource1.collectIsFocusedAsState()
        // When focused, the fill is the theme color at 15% alpha with a solid theme border. When
        // unfocused, the fill is white at 3% alpha with a 5% white border.
        Surface(
            onClick = { handleSurfaceClick(context, item, url, title) },
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .focusRequester(focusRequesters[0])
                .focusable(interactionSource = interactionSource1)
                .onKeyEvent(FirstFocusKeyHandler(context, item, focusRequesters, title, url)),
            shape = RoundedCornerShape(8.dp),
            color = if (isFocused1) rememberThemeColor().copy(alpha = 0.15f) else Color.White.copy(alpha = 0.03f),
            border = BorderStroke(1.dp, if (isFocused1) rememberThemeColor() else Color.White.copy(alpha = 0.05f))
        ) {
            // isActive reaches only the title content and does not affect the surface styling.
            ContentGridCardTitle(isActive)
        }

        // This second surface gets its own interaction source, so its focus styling is independent
        // of the first surface.
        val interactionSource2 = remember { MutableInteractionSource() }
        val isFocused2 by interactionSource2.collectIsFocusedAsState()
        // A click here runs the same two steps that FocusKeyHandler runs for Center or Enter, so
        // pointer and remote produce the same result.
        Surface(
            onClick = { updateVisibilityState(url, false); selectedState.value = true },
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .focusRequester(focusRequesters[1])
                .focusable(interactionSource = interactionSource2)
                .onKeyEvent(FocusKeyHandler(focusRequesters, url, selectedState)),
            shape = RoundedCornerShape(8.dp),
            color = if (isFocused2) rememberThemeColor().copy(alpha = 0.15f) else Color.White.copy(alpha = 0.03f),
            border = BorderStroke(1.dp, if (isFocused2) rememberThemeColor() else Color.White.copy(alpha = 0.05f))
        ) {
            ContentGridLastBox()
        }
    }
}
