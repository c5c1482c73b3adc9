package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/**
 * Dialog over the player for the content with the given id; its button continues playback from the
 * start through onPlay(contentId, position, autoPlay).
 */
@Composable
fun PlayerContentDialog(contentId: Int, onPlay: (Int, Long, Boolean) -> Unit, onDismiss: () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        Card(shape = RoundedCornerShape(16.dp)) {
            Button(onClick = { onPlay(contentId, 0L, true) }, modifier = Modifier.padding(24.dp)) {
                Icon(Icons.Default.PlayArrow, contentDescription = null)
            }
        }
    }
}
