/*
 * Fills the details panel for a focused movie or series in two stages. First it shows fields
 * already on the selected stream, merged with any cached lookup. Then, after a pause, it calls the
 * VOD or series info endpoint and stores the result in the shared cache under the content type and
 * id. The selected stream is read again after the fetch, so a late reply for an earlier item never
 * replaces the panel.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.LiveStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

suspend fun focusedDetailsLoader(
    selectedContentType: String,
    server: String,
    username: String,
    password: String,
    selectedStreamState: State<LiveStream?>,
    focusedDetailsState: MutableState<FocusedDetails>,
    focusedDetailsCache: MutableMap<String, FocusedDetails>
) {
        val stream = selectedStreamState.value

        // Live channels and an empty selection get no details, so the panel is reset to a default
        // value.
        if (stream == null || selectedContentType == "live") {
            focusedDetailsState.value = FocusedDetails()
            return
        }

        val contentId = if (selectedContentType == "series") {
            stream.seriesId
        } else {
            stream.streamId
        }

        // Example: type "series" with seriesId 42 gives the key "series_42". A null or 0 id gives
        // no key, so nothing is cached and, per the check below, nothing is fetched.
        val cacheKey = if (contentId != null && contentId != 0) "${selectedContentType}_$contentId" else null

        val immediateDetails = FocusedDetails(
            plot = stream.plot?.takeIf { it.isNotBlank() },
            genre = stream.genre?.takeIf { it.isNotBlank() },
            cast = stream.cast?.takeIf { it.isNotBlank() },
            director = stream.director?.takeIf { it.isNotBlank() }
        )

        val cachedDetails = cacheKey?.let { focusedDetailsCache[it] }

        // Non-blank stream fields win over cached ones. The backdrop falls back from the cached
        // value to the stream icon and then to the cover.
        focusedDetailsState.value = FocusedDetails(
            plot = immediateDetails.plot ?: cachedDetails?.plot,
            duration = cachedDetails?.duration,
            genre = immediateDetails.genre ?: cachedDetails?.genre,
            cast = immediateDetails.cast ?: cachedDetails?.cast,
            director = immediateDetails.director ?: cachedDetails?.director,
            backdropUrl = cachedDetails?.backdropUrl
                ?: stream.streamIcon?.takeIf { it.isNotBlank() }
                ?: stream.cover,
            releaseYear = cachedDetails?.releaseYear
        )

        if (cachedDetails != null || contentId == null || contentId == 0) return

        // Because delay is cancellable, a caller that is cancelled during this pause stops here
        // before any request is sent.
        delay(350)

        try {
            val api = RetrofitClient.getApi(server, username)

            val info = if (selectedContentType == "series") {
                api.getSeriesInfo(
                    username = username,
                    password = password,
                    seriesId = contentId
                ).info
            } else {
                api.getVodInfo(
                    username = username,
                    password = password,
                    vodId = contentId
                ).info
            }

            if (info != null) {
                // Stream fields still take priority. The backdrop tries the first non-blank
                // backdrop path, then the movie image, then the cover, and keeps this stream's
                // first-stage backdrop if none resolve. releaseYear keeps the first 19xx or 20xx match, so
                // "2014-05-01" gives "2014".
                val details = FocusedDetails(
                    plot = immediateDetails.plot ?: info.plot?.takeIf { it.isNotBlank() },
                    duration = info.duration?.takeIf { it.isNotBlank() },
                    genre = immediateDetails.genre ?: info.genre?.takeIf { it.isNotBlank() },
                    cast = immediateDetails.cast ?: info.cast?.takeIf { it.isNotBlank() },
                    director = immediateDetails.director ?: info.director?.takeIf { it.isNotBlank() },
                    backdropUrl = resolveImageUrl(info.backdropPath?.firstOrNull { it.isNotBlank() })
                        ?: resolveImageUrl(info.movieImage)
                        ?: resolveImageUrl(info.cover)
                        ?: stream.streamIcon?.takeIf { it.isNotBlank() }
                        ?: stream.cover,
                    releaseYear = info.releasedate
                        ?.let { Regex("(19|20)\\d{2}").find(it)?.value }
                )

                cacheKey?.let { focusedDetailsCache[it] = details }

                // The cache is filled either way. The panel is updated only if both ids still
                // match the stream this fetch started with.
                val current = selectedStreamState.value
                val stillSame = current?.streamId == stream.streamId &&
                        current?.seriesId == stream.seriesId

                if (stillSame) {
                    focusedDetailsState.value = details
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it keeps propagating. Any other failure is ignored and
            // the first-stage details stay shown.
            throw e
        } catch (_: Exception) {
        }
    }

/**
 * Accepts only non-blank values ending in jpg, jpeg, png or webp, in any case, and returns null
 * otherwise. Values starting with "http" pass through unchanged, and anything else is treated as a
 * path appended to the fixed w1280 image base.
 */
private fun resolveImageUrl(image: String?): String? {
    val cleaned = image?.takeIf { it.isNotBlank() } ?: return null
    val isImage = Regex("\\.(jpg|jpeg|png|webp)$", RegexOption.IGNORE_CASE).containsMatchIn(cleaned)
    if (!isImage) return null

    return if (cleaned.startsWith("http", ignoreCase = true)) {
        cleaned
    } else {
        "https://image.tmdb.org/t/p/w1280$cleaned"
    }
}
