/*
 * Draws the channel header card shown above the programme guide, and redraws it whenever the
 * shared selection, favourites or playback state change. It resolves the current stream the same
 * way as the overlay: the selected id first, then fallbackStream. It also resolves the category
 * from the stream, or from fallbackCategoryId when there is no stream. From these it renders an
 * optional logo, the decoded stream name, the category, stream metadata, a pause marker and a
 * favourite marker. Below that row it places EpgSection, which is driven by the displayed stream's
 * id.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Pause
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Holds only references to state and data owned elsewhere. Every render reads the current values,
 * so changes to selectedStreamId, fallbackStream, fallbackCategoryId or favoriteIds show up
 * without rebuilding the object.
 */
class EpgHeaderContent(
    private val streams: List<com.ralrizo.mertstreamtv.model.LiveStream>,
    private val selectedStreamId: MutableState<Int?>,
    private val fallbackStream: MutableState<com.ralrizo.mertstreamtv.model.LiveStream?>,
    private val viewModel: com.ralrizo.mertstreamtv.player.LivePlayerViewModel,
    private val categories: List<com.ralrizo.mertstreamtv.model.Category>,
    private val fallbackCategoryId: MutableState<String?>,
    private val favoriteIds: MutableState<Set<String>>
) : @Composable (androidx.compose.animation.AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: androidx.compose.animation.AnimatedVisibilityScope) {
        // Uses the same lookup as the overlay card: the matching streamId first, then
        // fallbackStream, and null when neither exists.
        val currentStream = streams.find { it.streamId == selectedStreamId.value } ?: fallbackStream.value
        val rawName = currentStream?.name
        // A null name becomes an empty string before decodeBase64Text is applied. The result is
        // remembered under rawName, so it is decoded again only when the stream name changes.
        val streamName = androidx.compose.runtime.remember(rawName) { com.ralrizo.mertstreamtv.ui.theme.decodeBase64Text(rawName ?: "") }
        // Uses the stream's categoryId when a stream exists, and fallbackCategoryId otherwise. If
        // no category matches, the result is an empty string, which hides the category label
        // below.
        val categoryName = categories.find { it.categoryId == (currentStream?.categoryId ?: fallbackCategoryId.value) }?.categoryName ?: ""

        // Same card styling as the settings overlay, but with a slightly more transparent
        // background (0.85 against 0.90).
        androidx.compose.foundation.layout.Column(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth(0.92f)
                .padding(bottom = 16.dp)
                .background(
                    androidx.compose.ui.graphics.Color(0xFF0F0F14).copy(alpha = 0.85f),
                    androidx.compose.foundation.shape.RoundedCornerShape(14.dp)
                )
                .border(1.dp, androidx.compose.ui.graphics.Color.White.copy(alpha = 0.12f), androidx.compose.foundation.shape.RoundedCornerShape(14.dp))
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
            horizontalAlignment = androidx.compose.ui.Alignment.Start
        ) {
            androidx.compose.foundation.layout.Row(
                modifier = androidx.compose.ui.Modifier.fillMaxWidth(1.0f),
                horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start,
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
            ) {
                // The logo box and its 12dp spacer appear only when a stream is resolved. Without
                // one, the text column starts at the row's left edge.
                if (currentStream != null) {
                    androidx.compose.foundation.layout.Box(
                        modifier = androidx.compose.ui.Modifier
                            .size(44.dp)
                            .background(
                                androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.2f),
                                androidx.compose.foundation.shape.RoundedCornerShape(8.dp)
                            )
                            .border(
                                1.dp,
                                androidx.compose.ui.graphics.Color.White.copy(alpha = 0.1f),
                                androidx.compose.foundation.shape.RoundedCornerShape(8.dp)
                            ),
                        contentAlignment = androidx.compose.ui.Alignment.Center
                    ) {
                        // Coil loads streamIcon asynchronously. ic_tv is shown while loading and
                        // again if loading fails, and the image is fitted inside the 44dp box with
                        // a 4dp inset.
                        coil.compose.AsyncImage(
                            model = currentStream.streamIcon,
                            contentDescription = null,
                            modifier = androidx.compose.ui.Modifier.fillMaxSize().padding(4.dp),
                            placeholder = androidx.compose.ui.res.painterResource(id = com.ralrizo.mertstreamtv.R.drawable.ic_tv),
                            error = androidx.compose.ui.res.painterResource(id = com.ralrizo.mertstreamtv.R.drawable.ic_tv),
                            contentScale = androidx.compose.ui.layout.ContentScale.Fit
                        )
                    }
                    androidx.compose.foundation.layout.Spacer(modifier = androidx.compose.ui.Modifier.width(12.dp))
                }
                // weight(1f) gives this column all the width left after the logo. That remaining
                // width bounds the single-line, ellipsised name.
                androidx.compose.foundation.layout.Column(
                    modifier = androidx.compose.ui.Modifier.weight(1.0f, fill = true),
                    verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                    horizontalAlignment = androidx.compose.ui.Alignment.Start
                ) {
                    androidx.compose.material3.Text(
                        text = streamName,
                        color = androidx.compose.ui.graphics.Color.White,
                        fontSize = 16.sp,
                        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                        overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    androidx.compose.foundation.layout.Row(
                        modifier = androidx.compose.ui.Modifier,
                        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
                        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
                    ) {
                        if (categoryName.isNotEmpty()) {
                            // The category name goes through the same decodeBase64Text as the
                            // stream name, and takes the colour returned by getThemeColor.
                            androidx.compose.material3.Text(
                                text = com.ralrizo.mertstreamtv.ui.theme.decodeBase64Text(categoryName),
                                color = com.ralrizo.mertstreamtv.ui.theme.getThemeColor(),
                                fontSize = 11.sp
                            )
                        }
                        // StreamMetadataDisplay reads its content from the shared view model, not
                        // from currentStream.
                        com.ralrizo.mertstreamtv.ui.theme.StreamMetadataDisplay(
                            viewModel = viewModel
                        )
                        // The pause icon appears only while viewModel.isPlaying is false. Reading
                        // it here makes the row follow playback changes.
                        if (!viewModel.isPlaying.value) {
                            androidx.compose.material3.Icon(
                                imageVector = androidx.compose.material.icons.Icons.Filled.Pause,
                                contentDescription = null,
                                modifier = androidx.compose.ui.Modifier.size(14.dp),
                                tint = androidx.compose.ui.graphics.Color.White
                            )
                        }
                        // Favourites are stored as strings, so the Int streamId is converted
                        // before the lookup. For example, streamId 42 matches "42".
                        if (currentStream != null && favoriteIds.value.contains(currentStream.streamId.toString())) {
                            androidx.compose.material3.Icon(
                                imageVector = androidx.compose.material.icons.Icons.Filled.Favorite,
                                contentDescription = null,
                                modifier = androidx.compose.ui.Modifier.size(12.dp),
                                tint = androidx.compose.ui.graphics.Color.Red
                            )
                        }
                    }
                }
            }
            androidx.compose.foundation.layout.Spacer(modifier = androidx.compose.ui.Modifier.height(10.dp))
            // EpgSection receives the resolved stream's id, so it follows fallbackStream too. With
            // no resolved stream it falls back to selectedStreamId, and to id 0 when that is null.
            com.ralrizo.mertstreamtv.ui.theme.EpgSection(
                viewModel = viewModel,
                streamId = currentStream?.streamId ?: selectedStreamId.value ?: 0
            )
        }
    }
}
