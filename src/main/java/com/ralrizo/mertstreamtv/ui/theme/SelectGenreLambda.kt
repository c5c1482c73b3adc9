/*
 * Loads the library for one genre and stores it in the view model's genreCategories.
 * GenreRepository receives a key joining server, user and category type, along with a loader that
 * fetches the filtered streams.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import com.ralrizo.mertstreamtv.genres.GenreItem
import com.ralrizo.mertstreamtv.genres.GenreRepository
import java.util.concurrent.CancellationException

internal class SelectGenreLambda(private val viewModel: DashboardViewModel, private val categoryType: String, private val genreItem: GenreItem, private val baseUrl: String, private val username: String, private val password: String, private val context: Context) {
    suspend operator fun invoke() {
        try {
            val isVod = categoryType == "vod"
            val sid = genreItem.id
            val credKey = "$baseUrl|$username|$categoryType"
            val list = GenreRepository.libraryForGenre(isVod, sid, credKey) {
                SelectGenreStreamsLambda(context, baseUrl, username, categoryType, password).invoke()
            }
            viewModel.genreCategories.value = list
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine stops. Any other failure leaves
            // genreCategories untouched and sets genreActive to true.
            if (e is CancellationException) throw e
            viewModel.genreActive.value = true
        } finally { viewModel.setGenreLoading(false) }
    }
}
