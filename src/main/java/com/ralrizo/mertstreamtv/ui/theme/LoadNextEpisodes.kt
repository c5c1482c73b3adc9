/*
 * Sets the episode hint list in one assignment: the repository result when hints are shown,
 * otherwise an empty list, so turning hints off clears old entries.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.home.NextEpisodeItem
import com.ralrizo.mertstreamtv.home.NextEpisodeRepository
import com.ralrizo.mertstreamtv.model.RecentItem

internal suspend fun loadNextEpisodes(
    showEpisodeHints: Boolean,
    context: Context,
    url: String,
    user: String,
    history: List<RecentItem>,
    episodesState: MutableState<List<NextEpisodeItem>>
) {
    episodesState.value = if (showEpisodeHints) {
        // history is passed through unchanged, and the password is read from PrefsHelper on each
        // call.
        NextEpisodeRepository.load(
            context = context,
            url = url,
            user = user,
            pass = PrefsHelper.getPassword(context),
            history = history
        )
    } else {
        emptyList()
    }
}
