/*
 * Draws a half-width, rounded, dark panel of alternative channels. An empty list shows only a
 * muted label. Otherwise the panel delegates to AlternativeChannelsPanel with a wrapped selection
 * callback, so expectedChannelIdState holds the chosen channel's streamId before the caller's
 * handler runs.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.LiveStream

/**
 * expectedChannelIdState is shared with the caller. This composable only writes it, never reads
 * it.
 */
@Composable
private fun LivePlayerChannelListContent(
    channels: List<LiveStream>,
    onSelectChannel: (LiveStream) -> Unit,
    expectedChannelIdState: MutableState<Int?>
) {
    // Clip comes before background, so the fill is drawn inside the 16 dp rounded corners. Padding
    // comes last, so it insets the content rather than the fill.
    Column(
        modifier = Modifier
            .fillMaxWidth(0.5f)
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0xFF16161C))
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With no channels, AlternativeChannelsPanel is never composed, and no selection callback
        // exists.
        if (channels.isEmpty()) {
            Text(
                text = AppStrings.stringResource(R.string.alternative_channels),
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 14.sp
            )
        } else {
            // remember is keyed on onSelectChannel alone, so the wrapper is rebuilt only when that
            // callback changes.
            AlternativeChannelsPanel(
                alternatives = channels,
                onPick = remember(onSelectChannel) { { channel ->
                    expectedChannelIdState.value = channel.streamId
                    // Runs after the state write, so whatever onSelectChannel triggers already
                    // sees the new expected id.
                    onSelectChannel(channel)
                } }
            )
        }
    }
}
