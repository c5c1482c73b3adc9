/*
 * The live player's settings panel as it stands inside the player overlay: the playing channel's
 * number and name, its description and category, then the audio and subtitle track panel and a
 * Close button that takes focus when the panel opens. Back leaves the panel through
 * onBack (the caller hands focus back to the player), Close through onClose.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

@Suppress("UNUSED_PARAMETER")
@Composable
fun LivePlayerSettingsInline(
    onBack: () -> Unit,
    onClose: () -> Unit,
    playerState: MutableState<LiveStream?>,
    viewModel: LivePlayerViewModel,
    focusRequester: FocusRequester,
    playerIndex: Int,
    onStreamSelect: (LiveStream) -> Unit,
    playerStream: LiveStream?,
    channelNumber: String,
    channelDescription: String,
    categoryName: String
) {
    Column(
        modifier = Modifier.onKeyEvent {
            if (it.type == KeyEventType.KeyUp && it.key == Key.Back) {
                onBack()
                true
            } else {
                false
            }
        }
    ) {
        Text(
            text = listOf(channelNumber, playerStream?.name.orEmpty()).filter { it.isNotBlank() }.joinToString("  "),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        if (channelDescription.isNotBlank()) Text(channelDescription, color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp)
        if (categoryName.isNotBlank()) {
            Text(categoryName, modifier = Modifier.padding(bottom = 8.dp), color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp)
        }
        LivePlayerSettingsContent(viewModel)
        Button(onClick = onClose, modifier = Modifier.padding(top = 8.dp).focusRequester(focusRequester)) {
            Text(AppStrings.stringResource(R.string.close))
        }
    }
    LaunchedEffect(Unit) { runCatching { focusRequester.requestFocus() } }
}
