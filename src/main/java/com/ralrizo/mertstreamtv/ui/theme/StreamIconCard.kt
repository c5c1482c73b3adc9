/*
 * Draws a 36dp rounded card that holds a stream thumbnail loaded asynchronously with Coil. The
 * image fills a centered box with a 2dp inset. The app logo appears both while the image loads and
 * if loading fails, so the card never shows as blank.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.LiveStream

class StreamIconCard(
    private val stream: LiveStream
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The card sets the outer size and the inner Box and image fill it, so changing 36.dp
        // resizes the whole thumbnail.
        Card(
            modifier = Modifier.size(36.dp),
            shape = RoundedCornerShape(4.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.Black.copy(alpha = 0.4f)
            )
        ) {
            Box(
                modifier = Modifier.fillMaxSize(1.0f),
                contentAlignment = Alignment.Center
            ) {
                // Prefer the stream icon, then the cover image
                val streamIcon = stream.streamIcon ?: stream.cover ?: ""
                // A null contentDescription makes accessibility services treat the image as
                // decorative.
                AsyncImage(
                    model = streamIcon,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize(1.0f)
                        .padding(2.dp),
                    placeholder = painterResource(
                        R.drawable.app_logo
                    ),
                    error = painterResource(
                        R.drawable.app_logo
                    ),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}
