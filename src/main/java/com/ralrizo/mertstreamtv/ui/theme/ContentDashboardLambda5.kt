/*
 * Holds a composable lambda that takes a nullable URL and, through Coil's AsyncImage, loads it
 * into an image filling its parent, clipped to 8 dp rounded corners.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

object ContentDashboardLambda5 {
    // Shows the image only when a non-blank URL is given.
    val content: @Composable (String?) -> Unit = { url ->
        if (!url.isNullOrBlank()) {
            // ContentScale.Crop scales the image to cover the whole area and trims any overflow,
            // so aspect ratios never leave bars.
            AsyncImage(
                model = url,
                contentDescription = null,
                modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
        }
    }
}
