package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.EpgListing
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.TmdbCast
import java.util.Locale

/**
 * Side panel over the player with the title's plot, director, rating, cast and similar titles.
 * Back or left closes it through onClose.
 */
@Composable
fun SmartContextPanel(
    visible: Boolean,
    contentType: SmartPanelContentType,
    onClose: () -> Unit,
    modifier: Modifier,
    data: SmartPanelVodData,
    onFavorite: ((Boolean) -> Unit)?
) {
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = slideInHorizontally { it },
        exit = slideOutHorizontally { it }
    ) {
        val focusRequester = remember { FocusRequester() }
        LaunchedEffect(Unit) { runCatching { focusRequester.requestFocus() } }
        Column(
            modifier = Modifier
                .fillMaxWidth(0.28f)
                .fillMaxHeight()
                .background(Color(0xFF121212).copy(alpha = 0.85f), RoundedCornerShape(topStart = 24.dp, bottomStart = 24.dp))
                .padding(20.dp)
                .focusRequester(focusRequester)
                .onKeyEvent { event ->
                    if (event.type == KeyEventType.KeyDown && (event.key == Key.Back || event.key == Key.DirectionLeft)) {
                        onClose()
                        true
                    } else {
                        false
                    }
                }
                .focusable(),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            if (contentType != SmartPanelContentType.LIVE_TV) {
                data.plot?.let { Text(it, color = Color.White, fontSize = 13.sp) }
                data.director?.let { Text(it, color = Color.Gray, fontSize = 12.sp) }
                data.rating?.let {
                    Text("%.1f/10".format(Locale.US, it), color = AccentColor, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                }
                if (data.cast.isNotEmpty()) {
                    Text(stringResource(R.string.panel_cast), color = Color.White, fontWeight = FontWeight.Bold)
                    Text(data.cast.take(10).mapNotNull { it.name }.joinToString(", "), color = Color.Gray, fontSize = 12.sp)
                }
                if (data.similarItems.isNotEmpty()) {
                    Text(stringResource(R.string.panel_similar), color = Color.White, fontWeight = FontWeight.Bold)
                    Text(data.similarItems.take(10).mapNotNull { it.name }.joinToString(", "), color = Color.Gray, fontSize = 12.sp)
                }
            }
            if (onFavorite != null) {
                Button(onClick = { onFavorite(true) }) { Text(stringResource(R.string.add_to_favorites)) }
            }
        }
    }
}

/** A similar title of the panel's row, outlined while the panel's selection is on it. */
@Composable
fun LiveStreamCard(stream: LiveStream, isFocused: Boolean) {
    PanelCard(stream.name.orEmpty(), null, isFocused)
}

/** A cast member of the panel's row, outlined while the panel's selection is on it. */
@Composable
fun CastCard(cast: TmdbCast, isFocused: Boolean) {
    PanelCard(cast.name.orEmpty(), null, isFocused)
}

/** A guide listing with its start and end, outlined while the panel's selection is on it. */
@Composable
fun EpgListingCard(listing: EpgListing, isFocused: Boolean) {
    PanelCard(listing.title.orEmpty(), listOfNotNull(listing.start, listing.end).joinToString(" - "), isFocused)
}

@Composable
private fun PanelCard(title: String, subtitle: String?, isFocused: Boolean) {
    Column(
        modifier = Modifier
            .width(120.dp)
            .background(Color.White.copy(alpha = if (isFocused) 0.16f else 0.06f), RoundedCornerShape(10.dp))
            .border(2.dp, if (isFocused) AccentColor else Color.Transparent, RoundedCornerShape(10.dp))
            .padding(8.dp)
    ) {
        Text(title, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold, maxLines = 2)
        if (!subtitle.isNullOrEmpty()) Text(subtitle, color = Color.Gray, fontSize = 11.sp, maxLines = 1)
    }
}
