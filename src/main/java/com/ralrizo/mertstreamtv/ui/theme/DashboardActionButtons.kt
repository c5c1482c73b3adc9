/*
 * Shows two equal-width buttons for one stream. Play hands the stream to the supplied onItemClick
 * callback. External player clears the pending action, column and selection state and then calls
 * openExternalPlayer. Each button tracks its own focus through a remembered interaction source and
 * changes color when focused. Only the play button is attached to playButtonFocusRequester, so a
 * caller can move focus straight to it. The external button is reached only by normal focus
 * movement.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.model.LiveStream

// Play and External Player buttons
@Composable
private fun DashboardActionButtons(
    stream: LiveStream,
    index: Int?,
    selectedItem: MutableState<LiveStream?>,
    context: Context,
    viewModel: DashboardViewModel,
    onItemClick: (LiveStream, Int?, DashboardViewModel, MutableState<LiveStream?>, Boolean) -> Unit,
    selectedColumn: MutableIntState,
    playButtonFocusRequester: FocusRequester,
    pendingAction: MutableState<String?>,
    streamUrl: String,
    streamTitle: String
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Play Button
        val playInteractionSource = remember { MutableInteractionSource() }
        // The same interaction source goes to both focusable and Button, so this value changes
        // whenever either one gains or loses focus, and the colors recompose to match.
        val isPlayFocused by playInteractionSource.collectIsFocusedAsState()
        // Both buttons use weight(1f), so each takes half the row width minus the 8dp gap. The
        // focusRequester comes before focusable so that requests land on this button's focus
        // target.
        val playModifier = Modifier
            .weight(1f)
            .height(40.dp)
            .focusRequester(playButtonFocusRequester)
            .focusable(interactionSource = playInteractionSource)
        // When focused, the button uses the theme color with black text. Otherwise it uses 10%
        // white with white text.
        val playColors = ButtonDefaults.buttonColors(
            containerColor = if (isPlayFocused) getThemeColor() else Color.White.copy(alpha = 0.1f),
            contentColor = if (isPlayFocused) Color.Black else Color.White
        )
        val playShape = RoundedCornerShape(8.dp)
        // The callback receives the shared selectedItem holder itself rather than its value, so it
        // can read or replace the selection. index may be null.
        val onPlayClick = remember(viewModel, onItemClick, index, stream) {
            {
                onItemClick(stream, index, viewModel, selectedItem, true)
            }
        }
        Button(
            onClick = onPlayClick,
            modifier = playModifier,
            shape = playShape,
            colors = playColors,
            interactionSource = playInteractionSource,
            content = {
                Text(AppStrings.current().dashboardPlay)
            }
        )

        // External Player Button
        val externalInteractionSource = remember { MutableInteractionSource() }
        val isExternalFocused by externalInteractionSource.collectIsFocusedAsState()
        val externalModifier = Modifier
            .weight(1f)
            .height(40.dp)
            .focusable(interactionSource = externalInteractionSource)
        // When focused, the button uses a fixed opaque color, and otherwise 8% white. The text is
        // white in both states.
        val externalColors = ButtonDefaults.buttonColors(
            containerColor = if (isExternalFocused) Color(0xFFD32F2F) else Color.White.copy(alpha = 0.08f),
            contentColor = Color.White
        )
        val externalShape = RoundedCornerShape(8.dp)
        // State is reset before the player opens: pendingAction becomes null, selectedColumn
        // becomes 0 and the selection is cleared. This way the dashboard already holds that state
        // when control returns.
        val onExternalClick = remember(pendingAction, context, streamUrl, stream, streamTitle) {
            {
                pendingAction.value = null
                selectedColumn.intValue = 0
                selectedItem.value = null
                openExternalPlayer(context, streamUrl, streamTitle, stream)
            }
        }
        Button(
            onClick = onExternalClick,
            modifier = externalModifier,
            shape = externalShape,
            colors = externalColors,
            interactionSource = externalInteractionSource,
            content = {
                Text(AppStrings.current().dashboardExternalPlayer)
            }
        )
    }
}
