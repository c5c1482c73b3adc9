/*
 * Fills the column's card body by passing the stream and title to PosterWithRating.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.model.LiveStream

@Composable
fun ColumnScope.ContentNetflixCardBody(stream: LiveStream, title: String) {
    PosterWithRating(stream, title)
}
