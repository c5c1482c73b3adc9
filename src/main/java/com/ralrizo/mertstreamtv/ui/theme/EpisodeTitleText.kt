/*
 * Renders the episode's title as bold, white 16sp text; it holds no state, so showing another
 * Episode means building a new instance.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.model.Episode

class EpisodeTitleText(
    val episode: Episode,
) {
    @Composable
    fun Content() {
        Text(
            text = episode.title,
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
