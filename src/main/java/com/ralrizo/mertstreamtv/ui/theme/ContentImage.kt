/*
 * Shows one image through Coil's AsyncImage, filling its parent, in one of two fixed presentations
 * chosen by a flag. No content description is passed, so accessibility services treat the image as
 * decorative.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/**
 * Composable for displaying content images.
 *
 * When [dimmed] is true the image is shown at reduced opacity with center-crop
 * scaling. When false the image is shown at full opacity with fit scaling.
 */
@Composable
fun ContentImage(currentImg: String, dimmed: Boolean) {
    // This branch crops to cover the whole area, so edges may be cut off. The branch below keeps
    // the whole image visible and may leave empty bands.
    if (dimmed) {
        AsyncImage(
            model = currentImg,
            contentDescription = null,
            modifier = Modifier.fillMaxSize().alpha(0.35f),
            contentScale = ContentScale.Crop
        )
    } else {
        AsyncImage(
            model = currentImg,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
    }
}
