/*
 * Fetches ratings for a TMDB id and writes the result into Compose state, passing a null release
 * year as an empty string.
 */
package com.ralrizo.mertstreamtv.ui.theme

internal suspend fun fetchRatings(
    context: android.content.Context,
    tmdbId: String,
    releaseYear: String?,
    ratingsState: androidx.compose.runtime.MutableState<com.ralrizo.mertstreamtv.ratings.RatingsService.Ratings?>
) { ratingsState.value = com.ralrizo.mertstreamtv.ratings.RatingsService.fetch(context, tmdbId, releaseYear.orEmpty()) }
