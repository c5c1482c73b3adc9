/*
 * Lists the episodes of one season by sending get_ordered_list with the season id as movie_id and
 * turning each object in the js field into an Episode. Each raw episode id is mapped through
 * resolveId together with the series id. Its cmd is passed to cacheStreamCommand under that mapped
 * id, which is also the id the Episode carries. A network failure or any parse error returns an
 * empty list instead of throwing.
 */
package com.ralrizo.mertstreamtv.api

import android.util.Log
import com.google.gson.JsonParser
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.Episode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ----------------------------------------------------
// SEZON GETİRME İŞLEMİ (Detail)
// ----------------------------------------------------

suspend fun fetchEpisodesForSeason(
    seasonId: String,
    api: LocalStalkerXtreamApi,
    macAddress: String,
    seriesId: String,
    seasonNumber: Int
): List<Episode> = withContext(Dispatchers.IO) {
    // "get_ordered_list" isteği verilen 'movie_id' için bölümleri listeler.
    val extraParams = mapOf("movie_id" to seasonId)

    val urlString = api.buildUrl("get_ordered_list", "series", extraParams, macAddress)
    Log.d("StalkerDebug", "fetchEpisodesForSeason url: $urlString")
    
    
    // The request has its own try, so a connection failure returns early, before there is a
    // response that would need closing.
    val response = try {
        api.httpClient.newCall(api.buildRequest(urlString, macAddress)).execute()
    } catch (e: Exception) {
        e.printStackTrace()
        return@withContext emptyList()
    }

    try {
        response.use { resp ->
            val rawResponse = resp.body?.string().orEmpty()
            Log.d("StalkerDebug", "fetchEpisodesForSeason response length: ${rawResponse.length}")

            val seasonsJson = LocalStalkerXtreamApi.stripCommentMarkers(rawResponse)

            // A body whose top level is not an object throws here and ends in the bottom catch; js
            // is passed to extractJsonObjects as found, even when the key is missing.
            val jsArr = JsonParser().parse(seasonsJson).asJsonObject.get("js")
            val tempList = mutableListOf<Episode>()

            val objects = LocalStalkerXtreamApi.extractJsonObjects(jsArr)
            Log.d("StalkerDebug", "fetchEpisodesForSeason: objects size=${objects.size}")
            if (objects.isNotEmpty()) {
                Log.d("StalkerDebug", "fetchEpisodesForSeason: first object keys=${objects.first().keySet()} values=${objects.first()}")
            } else {
                Log.d("StalkerDebug", "fetchEpisodesForSeason: jsElement raw=${jsArr}")
            }

            for (obj in objects) {
                // Missing fields fall back in order: name to title to empty, and series_number to
                // number to "1".
                val epId = obj.get("id")?.asString.orEmpty()
                val epName = obj.get("name")?.asString
                    ?: obj.get("title")?.asString
                    ?: ""
                val epCmd = obj.get("cmd")?.asString.orEmpty()
                val epNumStr = obj.get("series_number")?.asString
                    ?: obj.get("number")?.asString
                    ?: "1"

                // Objects without an id are skipped entirely, so they get neither an Episode nor a
                // cached command.
                if (epId.isNotEmpty()) {
                    // An empty name is replaced by the localized episode_prefix string formatted
                    // with the episode number; a non-numeric number such as "E3" is formatted as
                    // 1.
                    val finalName = if (epName.isNotEmpty()) epName else AppStrings.getLocalizedStringWithArgs(api.context, R.string.episode_prefix, epNumStr.toIntOrNull() ?: 1)
                    
                    val id = LocalStalkerXtreamApi.resolveId(epId, "episode", seriesId)
                    LocalStalkerXtreamApi.cacheStreamCommand(id.toString(), epCmd)
                    Log.d("StalkerDebug", "fetchEpisodesForSeason: seriesId=$seriesId, seasonId=$seasonId, rawEpisodeId=$epId, name=$finalName")
                    // The episode number string goes into season, while the seasonNumber argument
                    // is copied unchanged onto every episode of this call.
                    tempList.add(
                        Episode(
                            id = id.toString(),
                            episodeNum = epNumStr,
                            title = finalName,
                            season = seasonNumber
                        )
                    )
                }
            }
            tempList
        }
    } catch (e: Exception) {
        // This also catches exceptions thrown inside use, after the response has already been
        // closed.
        e.printStackTrace()
        emptyList()
    }
}
