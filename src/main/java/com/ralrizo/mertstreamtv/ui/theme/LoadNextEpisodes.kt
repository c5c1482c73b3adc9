/*
 * Sets the episode hint list in one assignment: the repository result when hints are shown,
 * otherwise an empty list, so turning hints off clears old entries.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.home.NextEpisodeRepository

internal suspend fun loadNextEpisodes(
    showEpisodeHints: Boolean,
    context: Context,
    profileId: String?,
    regionCode: String,
    popularMovies: List<Movie>,
    episodesState: MutableState<List<NextEpisode>>
) {
    episodesState.value = if (showEpisodeHints) {
        // popularMovies is passed through unchanged, and the password is read from PrefsHelper on
        // each call.
        NextEpisodeRepository.load(
            context = context,
            profileId = profileId,
            regionCode = regionCode,
            password = PrefsHelper.getPassword(context),
            popularMovies = popularMovies
        )
    } else {
        emptyList()
    }
}
