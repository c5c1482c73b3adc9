/*
 * Shows a stream's name as bold white 16sp text, and uses an app string resource when the name is
 * null.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.LiveStream

@Composable
private fun LiveStreamName(stream: LiveStream) {
    // The fallback applies only when the name is null. An empty name is shown as empty text.
    Text(
        text = stream.name ?: AppStrings.string(R.string.live_channel_unnamed),
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}
