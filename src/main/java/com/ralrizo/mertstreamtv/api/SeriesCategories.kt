/*
 * Requests the portal's series categories on the IO dispatcher and maps each JSON object under
 * "js" to a Category. It returns an empty list on any failure.
 */
package com.ralrizo.mertstreamtv.api

import com.google.gson.JsonParser
import com.ralrizo.mertstreamtv.model.Category
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LocalStalkerXtreamApi.fetchSeriesCategories(token: String = ""): List<Category> = withContext(Dispatchers.IO) {
        val url = buildUrl("get_categories", "series", token = token)
        try {
            val req = buildRequest(url, token)
            httpClient.newCall(req).execute().use { response ->
                val bodyStr = response.body?.string() ?: ""
                // An authorization-failure body clears the caches. The IOException raised here is
                // caught below, so callers get an empty list rather than the exception.
                if (bodyStr.contains("Authorization failed", ignoreCase = true) || bodyStr.contains("expired", ignoreCase = true) || bodyStr.contains("Invalid token", ignoreCase = true)) {
                    clearCaches()
                    throw IOException("Stalker token expired or unauthorized")
                }
                val cleanJson = LocalStalkerXtreamApi.stripCommentMarkers(bodyStr)
                val json = JsonParser().parse(cleanJson)
                json.asJsonObject["js"]?.let { jsArray ->
                    if (jsArray.isJsonArray) {
                        return@withContext jsArray.asJsonArray.filter { it.isJsonObject }.map { it.asJsonObject }.mapNotNull { obj ->
                            val id = obj["id"]?.asString ?: ""
                            val name = obj["category_name"]?.asString ?: obj["title"]?.asString ?: obj["name"]?.asString ?: ""
                            if (id.isNotEmpty() && name.isNotEmpty()) Category(id, name) else null
                        }
                    }
                }
                // Reached when "js" is missing or is not an array.
                return@withContext emptyList()
            }
        } catch (e: Exception) {
            // Caches are cleared on every failure, including network and JSON parse errors, and
            // not only on expired tokens.
            e.printStackTrace()
            clearCaches()
            emptyList()
        }
    }
