/*
 * The two parts of the live EPG header (EpgHeaderContent) that read the shared view model:
 * StreamMetadataDisplay shows the playing stream's resolution and codecs as the player reports
 * them, and EpgSection shows the programme on air on the stream with its progress, and the next one.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.epg.EpgManager
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun StreamMetadataDisplay(viewModel: LivePlayerViewModel) {
    val labels = listOf(viewModel.videoResolution.value, viewModel.videoCodec.value, viewModel.audioCodec.value)
        .filter { it.isNotBlank() }
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        labels.forEach { label ->
            Text(
                text = label,
                color = Color.White.copy(alpha = 0.8f),
                fontSize = 10.sp,
                modifier = Modifier
                    .background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(4.dp))
                    .padding(horizontal = 6.dp, vertical = 2.dp)
            )
        }
    }
}

@Composable
fun EpgSection(viewModel: LivePlayerViewModel, streamId: Int) {
    val stream = viewModel.streamList.value.find { it.streamId == streamId }
    val programs = stream?.let { EpgManager.findPrograms(it) }.orEmpty()
    val now = System.currentTimeMillis()
    val current = programs.find { now >= it.startMillis && now < it.endMillis }
    val next = programs.filter { it.startMillis >= (current?.endMillis ?: now) }.minByOrNull { it.startMillis }
    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    Column(modifier = Modifier.fillMaxWidth()) {
        if (current == null) {
            Text(AppStrings.composeString(R.string.epg_no_data), color = Color.Gray, fontSize = 12.sp)
        } else {
            Text(
                text = "${timeFormat.format(Date(current.startMillis))} - ${timeFormat.format(Date(current.endMillis))}  ${decodeBase64Text(current.title)}",
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            val progress = ((now - current.startMillis).toFloat() / (current.endMillis - current.startMillis).coerceAtLeast(1L)).coerceIn(0f, 1f)
            Box(modifier = Modifier.padding(vertical = 4.dp).fillMaxWidth().height(3.dp).background(Color.White.copy(alpha = 0.15f))) {
                Box(modifier = Modifier.fillMaxWidth(progress).height(3.dp).background(getThemeColor()))
            }
        }
        if (next != null) {
            Text(
                text = "${AppStrings.composeString(R.string.epg_next)}: ${timeFormat.format(Date(next.startMillis))}  ${decodeBase64Text(next.title)}",
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
