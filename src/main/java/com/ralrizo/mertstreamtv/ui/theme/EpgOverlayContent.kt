/*
 * Renders the live-player settings panel as a rounded, translucent overlay card. When the class is
 * invoked inside composition, it works out which stream is current from the shared selection
 * state. It builds two close handlers and passes them, the current stream and the caller's text,
 * to LivePlayerSettingsInline. Both handlers clear the shared focused flag. One then moves focus
 * to fallbackFocusRequester, while the other calls onDismiss.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp

/**
 * Implements a composable function type that takes an AnimatedVisibilityScope, so an instance can
 * be called directly as animated content; the scope argument is never read.
 */
class EpgOverlayContent(
    private val streams: List<com.ralrizo.mertstreamtv.model.LiveStream>,
    private val onDismiss: () -> Unit,
    private val playerState: MutableState<com.ralrizo.mertstreamtv.model.LiveStream?>,
    private val viewModel: com.ralrizo.mertstreamtv.player.LivePlayerViewModel,
    private val focusRequester: FocusRequester,
    private val playerIndex: Int,
    private val onStreamSelect: (com.ralrizo.mertstreamtv.model.LiveStream) -> Unit,
    private val title: String,
    private val subtitle: String,
    private val label: String,
    private val selectedStreamId: MutableState<Int?>,
    private val fallbackStream: MutableState<com.ralrizo.mertstreamtv.model.LiveStream?>,
    private val focused: MutableState<Boolean>,
    private val fallbackFocusRequester: androidx.compose.ui.focus.FocusRequester
) : @Composable (androidx.compose.animation.AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: androidx.compose.animation.AnimatedVisibilityScope) {
        // Picks the stream whose streamId equals selectedStreamId, and otherwise uses
        // fallbackStream, which may itself be null. For example, with streams 3 and 5, a selection
        // of 5 gives stream 5, while 9 or null gives fallbackStream.
        val currentStream = streams.find { it.streamId == selectedStreamId.value } ?: fallbackStream.value

        // Closes the panel and hands focus back to the fallback target
        val closePanel = androidx.compose.runtime.remember {
            {
                focused.value = false
                fallbackFocusRequester.requestFocus()
            }
        }

        // Keyed on onDismiss, so a new dismiss callback produces a new lambda instead of calling a
        // stale one.
        val dismissPanel = androidx.compose.runtime.remember(onDismiss) {
            {
                focused.value = false
                onDismiss()
            }
        }

        // Padding before background leaves a 16dp gap below the card, outside its shape. Padding
        // after border insets the content inside the rounded outline.
        androidx.compose.foundation.layout.Column(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth(0.92f)
                .padding(bottom = 16.dp)
                .background(
                    color = androidx.compose.ui.graphics.Color(0xFF0F0F14).copy(alpha = 0.90f),
                    shape = androidx.compose.foundation.shape.RoundedCornerShape(14.dp)
                )
                .border(
                    1.dp,
                    androidx.compose.ui.graphics.Color.White.copy(alpha = 0.12f),
                    androidx.compose.foundation.shape.RoundedCornerShape(14.dp)
                )
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
            horizontalAlignment = androidx.compose.ui.Alignment.Start
        ) {
            // Title, subtitle and label reach the settings panel as channelNumber,
            // channelDescription and categoryName. The remembered handlers go in as
            // onBack and onClose.
            com.ralrizo.mertstreamtv.ui.theme.LivePlayerSettingsInline(
                onBack = closePanel,
                onClose = dismissPanel,
                playerState = playerState,
                viewModel = viewModel,
                focusRequester = focusRequester,
                playerIndex = playerIndex,
                onStreamSelect = onStreamSelect,
                playerStream = currentStream,
                channelNumber = title,
                channelDescription = subtitle,
                categoryName = label
            )
        }
    }
}
