/*
 * Shows the player's audio and subtitle track choices in one scrollable panel. The panel is 85% of
 * the width and at most 420 dp tall. Each labelled section passes viewModel.player to
 * TrackSelectionList with a track type, audio first and subtitles second. The panel reads nothing
 * else from the view model and holds no state of its own beyond its scroll position.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

import unnamed.ComposeHelpers

/**
 * Every render reads viewModel.player, so both lists always target the same player instance.
 */
@Composable
internal fun LivePlayerSettingsContent(
    viewModel: LivePlayerViewModel
) {
    // Background is applied before verticalScroll, so the rounded fill stays fixed while the
    // content scrolls. Padding after the scroll modifier moves with the content. Content taller
    // than 420 dp scrolls instead of growing the panel.
    Column(
        modifier = Modifier
            .fillMaxWidth(0.85f)
            .heightIn(max = 420.dp)
            .background(
                color = deepGrayColor,
                shape = RoundedCornerShape(16.dp)
            )
            .verticalScroll(rememberScrollState())
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The section header uses muted 12 sp bold text with 8 dp below it, and the subtitle
        // header matches.
        Text(
            text = AppStrings.stringResource(R.string.audio),
            modifier = Modifier.padding(bottom = 8.dp),
            color = Color.White.copy(alpha = 0.7f),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
        // Track type 1: audio tracks
        TrackSelectionList(viewModel.player, 1, Modifier)
        // This header gets its text from ComposeHelpers.spacedStringResource with a 16 dp value,
        // while the audio header uses a plain string resource.
        Text(
            text = ComposeHelpers.spacedStringResource(Modifier, 16.dp, R.string.subtitles),
            modifier = Modifier.padding(bottom = 8.dp),
            color = Color.White.copy(alpha = 0.7f),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
        // Track type 3: text (subtitle) tracks
        TrackSelectionList(viewModel.player, 3, Modifier)
    }
}
