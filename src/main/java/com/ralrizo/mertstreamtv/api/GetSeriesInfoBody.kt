/*
 * Builds the detail view of one series from a Stalker portal using get_ordered_list with type
 * series, and returns it as a ContentDetailResponse. The first response is read either as a flat
 * episode list or as a list of seasons. Seasons are expanded from their own series array, or by
 * fetching the season page when that array is missing. A vod query is tried when nothing is found.
 * Name, cover, plot and rating never come from the network; they are read from the cached series
 * entry keyed by the original id.
 */
package com.ralrizo.mertstreamtv.api

import android.util.Log
import com.google.gson.JsonParser
import com.ralrizo.mertstreamtv.model.ContentDetailResponse
import com.ralrizo.mertstreamtv.model.ContentInfo
import com.ralrizo.mertstreamtv.model.Episode
import com.ralrizo.mertstreamtv.model.LiveStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stalker series details implementation.
 * Detail loading uses get_ordered_list for the series folder.
 */
suspend fun getSeriesInfoBody(
    api: LocalStalkerXtreamApi,
    seriesId: Int,
    baseUrl: String
): ContentDetailResponse {
    // The numeric id is mapped back to the portal's own id string, which is used both as movie_id
    // and as the cache key.
    val originalId = LocalStalkerXtreamApi.idToString(seriesId)
    Log.d("StalkerDebug", "getSeriesInfo called: seriesId=$seriesId, originalId=$originalId")

    val params = mapOf("movie_id" to originalId)

    val url = api.buildUrl("get_ordered_list", "series", params, baseUrl)
    Log.d("StalkerDebug", "getSeriesInfo main url: $url")

    return try {
        val request = api.buildRequest(url, baseUrl)
        val response = api.httpClient.newCall(request).execute()
        response.use { resp ->
            val body = resp.body?.string() ?: ""
            Log.d("StalkerDebug", "getSeriesInfo main response length: ${body.length}")

            val cleaned = LocalStalkerXtreamApi.stripCommentMarkers(body)
            val root = JsonParser().parse(cleaned).asJsonObject
            val jsElement = root.get("js")
            val objects = LocalStalkerXtreamApi.extractJsonObjects(jsElement)

            // Name / cover / plot / rating come from the cached series info
            val cached = LocalStalkerXtreamApi.liveCategoryCache[originalId]
            val name = cached?.name ?: ""
            val cover = cached?.cover ?: ""
            val plot = cached?.plot ?: ""
            val rating = cached?.rating

            // Check if main response already contains episodes directly
            val hasDirectEpisodes = objects.any { obj ->
                val cmd = obj.get("cmd")?.asString ?: ""
                // An object counts as an episode only if cmd is non-empty and either looks like a
                // playable command or the object carries series_number. An object with
                // series_number but an empty cmd does not count. One match switches the whole list
                // to episode mode.
                cmd.isNotEmpty() && (cmd.startsWith("ffmpeg") || cmd.startsWith("http") || cmd.contains("://") || obj.has("series_number"))
            }

            val episodes: MutableList<Episode> = mutableListOf()

            if (hasDirectEpisodes) {
                Log.d("StalkerDebug", "getSeriesInfo: detected direct episodes in main response")
                for (obj in objects) {
                    val episodeId = obj.get("id")?.asString ?: ""
                    val title = obj.get("name")?.asString ?: ""
                    val cmd = obj.get("cmd")?.asString ?: ""
                    // series_number is the episode number here; with no series_number or
                    // season_number the episode is treated as episode 1 of season 1.
                    val seriesNum = obj.get("series_number")?.asString ?: "1"
                    val seasonNum = obj.get("season_number")?.asString ?: "1"
                    if (episodeId.isNotEmpty() && title.isNotEmpty()) {
                        // The episode id is resolved in the context of the series id and stored
                        // with its cmd, so playback can later look up the command by this id.
                        val id = LocalStalkerXtreamApi.resolveId(episodeId, "episode", originalId)
                        LocalStalkerXtreamApi.cacheStreamCommand(id.toString(), cmd)
                        episodes.add(
                            Episode(
                                id = id.toString(),
                                episodeNum = seriesNum,
                                title = title,
                                season = seasonNum.toIntOrNull() ?: 1
                            )
                        )
                    }
                }
            } else {
                // Otherwise treat objects as seasons
                Log.d("StalkerDebug", "getSeriesInfo: treating main response objects as seasons, count=${objects.size}")
                if (objects.isNotEmpty()) {
                    val dumpKeys = objects.first().keySet()
                    val dumpVals = objects.first()
                    Log.d("StalkerDebug", "getSeriesInfo: season object dump: keys=$dumpKeys values=$dumpVals")
                }
                var computedSeason = 1
                for (seasonObj in objects) {
                    val seasonId = seasonObj.get("id")?.asString ?: ""
                    // Objects without an id are skipped and do not advance computedSeason.
                    if (seasonId.isEmpty()) continue

                    // Determine season number: if season_number present use it, else use computed index
                    val seasonNumberStr = seasonObj.get("season_number")?.asString
                    // An explicit season_number wins over the running index, but the index still
                    // advances. For example, objects with season_number 3 and then none get
                    // seasons 3 and 2.
                    val seasonNumber = seasonNumberStr?.toIntOrNull() ?: computedSeason

                    // Prefer to construct episodes directly from the season object's "series" array
                    val directEpisodes = api.parseSeriesEpisodes(seasonObj, seasonId, seasonNumber, originalId)
                    if (directEpisodes != null) {
                        Log.d("StalkerDebug", "getSeriesInfo: seasonId=$seasonId için 'series' alanından ${directEpisodes.size} bölüm türetildi")
                        episodes.addAll(directEpisodes)
                    } else {
                        // Fallback: fetch season page if series array missing
                        val eps = withContext(Dispatchers.IO) { fetchEpisodesForSeason(seasonId, api, baseUrl, originalId, seasonNumber) }
                        episodes.addAll(eps)
                    }
                    computedSeason += 1
                }
            }

            // This runs after either branch, so a series whose seasons all came back empty also
            // tries the vod query.
            if (episodes.isEmpty()) {
                Log.d("StalkerDebug", "getSeriesInfo: no episodes found via type=series, trying type=vod fallback")
                episodes.addAll(withContext(Dispatchers.IO) { api.fetchEpisodesVodFallback(originalId, baseUrl) })
            }

            // Group episodes by season number
            val seasons = mutableMapOf<String, MutableList<Episode>>()
            for (ep in episodes) {
                val seasonKey = ep.season.toString()
                // mutableMapOf keeps insertion order, so episodes in seasons 1, 1, 2 give keys "1"
                // then "2", each list in response order.
                seasons.getOrPut(seasonKey) { mutableListOf() }.add(ep)
            }

            if (episodes.isNotEmpty()) {
                val videoInfo = ContentInfo(
                    name = name,
                    plot = plot,
                    cover = cover,
                    rating = rating
                )
                // The series id fills both id slots, and categoryId is fixed to "0".
                val movieData = LiveStream(
                    seriesId,
                    seriesId,
                    name = name,
                    streamIcon = cover,
                    categoryId = "0",
                    rating = rating,
                    plot = plot
                )
                ContentDetailResponse(
                    info = videoInfo,
                    episodes = seasons,
                    movieData = movieData
                )
            } else {
                // No seasons/episodes found – return cached info or empty response
                val cachedInfo = LocalStalkerXtreamApi.liveCategoryCache[originalId]
                // Without episodes the cached entry itself becomes the info, so the screen can
                // still show the title and cover.
                if (cachedInfo != null) {
                    val movieData = LiveStream(
                        seriesId,
                        seriesId,
                        name = cachedInfo.name,
                        streamIcon = cachedInfo.cover,
                        categoryId = "0",
                        rating = cachedInfo.rating,
                        plot = cachedInfo.plot
                    )
                    ContentDetailResponse(info = cachedInfo, movieData = movieData)
                } else {
                    val movieData = LiveStream(seriesId, seriesId)
                    ContentDetailResponse(movieData = movieData)
                }
            }
        }
    } catch (e: Exception) {
        // Coroutine cancellation must propagate rather than be turned into a fallback response.
        if (e is CancellationException) throw e
        e.printStackTrace()
        // The caches are cleared before the cached series entry is read again for the fallback.
        api.clearCaches()
        // Fallback: return cached info if available
        val cachedInfo = LocalStalkerXtreamApi.liveCategoryCache[originalId]
        if (cachedInfo != null) {
            val movieData = LiveStream(
                seriesId,
                seriesId,
                name = cachedInfo.name,
                streamIcon = cachedInfo.cover,
                categoryId = "0",
                rating = cachedInfo.rating,
                plot = cachedInfo.plot
            )
            ContentDetailResponse(info = cachedInfo, movieData = movieData)
        } else {
            // With no cached entry the response carries only the id, with no info and no seasons.
            val movieData = LiveStream(seriesId, seriesId)
            ContentDetailResponse(movieData = movieData)
        }
    }
}
