/*
 * Fetches live TV genres with get_genres and type itv, and maps them to Category objects. Every
 * failure path calls clearCaches and returns an empty list, so an empty result can mean either no
 * genres or a failed request. A failed request can be a network error, authorization or expiry
 * text in the body, or malformed JSON.
 */
package com.ralrizo.mertstreamtv.api

import com.ralrizo.mertstreamtv.api.LocalStalkerXtreamApi.Companion.stripCommentMarkers
import com.google.gson.JsonParser
import com.ralrizo.mertstreamtv.model.Category
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LocalStalkerXtreamApi.fetchLiveCategories(token: String): List<Category> = withContext(Dispatchers.IO) {
    val url = buildUrl("get_genres", type = "itv", token = token)
    
    val response = try {
        val req = buildRequest(url, token)
        httpClient.newCall(req).execute()
    } catch (e: Exception) {
        e.printStackTrace()
        clearCaches()
        return@withContext emptyList()
    }
    
    val categories = mutableListOf<Category>()
    
    try {
        response.use { resp ->
            val body = resp.body?.string() ?: ""
            // This case-insensitive text check runs before JSON parsing. The IOException is caught
            // below, which clears the caches a second time and returns an empty list.
            if (body.contains("Authorization failed", true) || body.contains("expired", true) || body.contains("Invalid token", true)) {
                clearCaches()
                throw IOException("Stalker token expired or unauthorized")
            }
            val clean = stripCommentMarkers(body)
            val jsonObject = JsonParser().parse(clean).asJsonObject
            
            val jsElement = jsonObject.get("js")
            // If js is missing or not an array, the result is an empty list and the caches are not
            // cleared.
            if (jsElement != null && jsElement.isJsonArray) {
                for (item in jsElement.asJsonArray) {
                    if (item.isJsonObject) {
                        val obj = item.asJsonObject
                        val id = obj.get("id")?.asString ?: ""
                        // Keep only the part before the asterisk
                        val cleanId = id.substringBefore("*").trim()
                        val title = obj.get("title")?.asString ?: ""
                        
                        // Items that are not objects, or that lack an id or a title, are skipped.
                        if (cleanId.isNotEmpty() && title.isNotEmpty()) {
                            categories.add(
                                Category(
                                    categoryId = cleanId,
                                    categoryName = title
                                )
                            )
                        }
                    }
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        clearCaches()
        return@withContext emptyList()
    }
    
    categories
}
