/*
 * Fetches the episodes of one season from the portal's VOD ordered list, on the IO dispatcher. It
 * requests get_ordered_list with type vod and movie_id set to the season id, then reads the js
 * element into JSON objects. Each object with a non-empty id becomes an Episode. Its id is first
 * passed through resolveId, and its cmd is stored under that resolved id with cacheStreamCommand,
 * so later lookups must use the same id string. Any network or parsing failure returns an empty
 * list and drops any episodes already built.
 */
package com.ralrizo.mertstreamtv.api

import com.ralrizo.mertstreamtv.api.LocalStalkerXtreamApi.Companion.cacheStreamCommand
import com.ralrizo.mertstreamtv.api.LocalStalkerXtreamApi.Companion.extractJsonObjects
import com.ralrizo.mertstreamtv.api.LocalStalkerXtreamApi.Companion.resolveId
import com.ralrizo.mertstreamtv.api.LocalStalkerXtreamApi.Companion.stripCommentMarkers
import android.util.Log
import com.google.gson.JsonParser
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.Episode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LocalStalkerXtreamApi.fetchEpisodesVodFallback(seasonId: String, token: String): List<Episode> = withContext(Dispatchers.IO) {
    val params = mapOf(
        "movie_id" to seasonId
    )
    val url = buildUrl("get_ordered_list", type = "vod", params = params, token = token)
    Log.d("StalkerDebug", "fetchEpisodesVodFallback url: $url")
    
    // If building or executing the request throws, the function returns an empty list; otherwise
    // the response is closed by use below.
    val response = try {
        val req = buildRequest(url, token)
        httpClient.newCall(req).execute()
    } catch (e: Exception) {
        e.printStackTrace()
        return@withContext emptyList()
    }
    
    val episodes = mutableListOf<Episode>()
    
    try {
        response.use { resp ->
            val body = resp.body?.string() ?: ""
            val clean = stripCommentMarkers(body)
            // If the cleaned body is not a JSON object, this throws, and the catch below returns
            // an empty list.
            val jsonObject = JsonParser().parse(clean).asJsonObject
            val jsElement = jsonObject.get("js")
            
            val files = extractJsonObjects(jsElement)
            
            for (fileObj in files) {
                val id = fileObj.get("id")?.asString ?: ""
                // name is preferred over title, and if both are missing the title stays empty and
                // is replaced below.
                val title = fileObj.get("name")?.asString ?: fileObj.get("title")?.asString ?: ""
                val cmd = fileObj.get("cmd")?.asString ?: ""
                // series_number serves as the episode number; when a field is missing it defaults
                // to "1", and a non-numeric season_number also becomes season 1.
                val seriesNumber = fileObj.get("series_number")?.asString ?: "1"
                val seasonNumber = fileObj.get("season_number")?.asString ?: "1"
                
                if (id.isNotEmpty()) {
                    // Example: with no name or title and series_number "7", the title is the
                    // localized episode prefix formatted with 7; a non-numeric series_number is
                    // formatted with 1.
                    val finalTitle = if (title.isNotEmpty()) title else AppStrings.getLocalizedStringWithArgs(context, R.string.episode_prefix, seriesNumber.toIntOrNull() ?: 1)
                    
                    val encodedId = resolveId(id, "episode", seasonId)
                    // The command is cached for every kept entry, even when cmd is empty, and this
                    // happens before the Episode is added.
                    cacheStreamCommand(encodedId.toString(), cmd)
                    
                    episodes.add(
                        Episode(
                            id = encodedId.toString(),
                            episodeNum = seriesNumber,
                            title = finalTitle,
                            season = seasonNumber.toIntOrNull() ?: 1
                        )
                    )
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return@withContext emptyList()
    }
    
    episodes
}
