/*
 * Loads the live channels of one category page by page from the portal on the IO dispatcher, and
 * returns a window of a growing list kept for each MAC and category. The list is stored in
 * LocalStalkerXtreamApi.seriesStreamCache under the key "mac|categoryId". seriesCategoryCache
 * holds the index of the last page that returned channels, and epgCache marks the category as
 * finished. Each call fetches pages only until the list covers offset plus the effective limit,
 * and skips duplicate streamIds. Later calls with larger offsets carry on from where the last one
 * stopped.
 */
package com.ralrizo.mertstreamtv.api

import com.google.gson.JsonParser
import com.ralrizo.mertstreamtv.model.LiveStream
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LocalStalkerXtreamApi.getLiveStreamsCategoryOnDemand(categoryId: String, limit: Int = 100, offset: Int = 0, token: String = ""): List<LiveStream> = withContext(Dispatchers.IO) {
        val cacheKey = "$mac|$categoryId"
        android.util.Log.d("StalkerLiveDebug", "getLiveStreamsCategoryOnDemand: cacheKey=$cacheKey, limit=$limit, offset=$offset")
        // The list is created and registered only when the key has none, so every call for the
        // same MAC and category adds to one shared list.
        val cache = synchronized(LocalStalkerXtreamApi.seriesStreamCache) {
            LocalStalkerXtreamApi.seriesStreamCache[cacheKey] ?: CopyOnWriteArrayList<LiveStream>().also {
                LocalStalkerXtreamApi.seriesStreamCache[cacheKey] = it
                LocalStalkerXtreamApi.trimCache(LocalStalkerXtreamApi.seriesStreamCache, 200)
            }
        }
        
        // Lazy load: Eğer istek edilen veri cache'de yoksa, bir sonraki kanal sayfalarına odaklan ve veri çekmeye devam et!
        val effectiveLimit = if (limit <= 0 || (offset == 0 && limit < 84)) 84 else limit
        // One fetch at a time per list, so two calls for the same key do not fetch the same pages.
        synchronized(cache) {
        if (cache.size < (offset + effectiveLimit) && LocalStalkerXtreamApi.epgCache[cacheKey] != true) { // epgCache'i 'bitti' işareti olarak gene kullanıyoruz
            val seen = cache.map { it.streamId }.toHashSet()
            // With no page stored, fetching starts at index 0. The portal's p parameter is the
            // index plus one, so index 0 requests p=1.
            var nextPageToFetch = (LocalStalkerXtreamApi.seriesCategoryCache[cacheKey] ?: -1) + 1
            var consecutiveEmptyPages = 0
            
            // Max 150 sayfa tara ki sonsuz döngüye girip takılmasın 
            while (cache.size < (offset + effectiveLimit) && nextPageToFetch < 150) {
                val params = mutableMapOf<String, String>()
                if (categoryId.isNotEmpty()) params["genre"] = categoryId
                val catId = nextPageToFetch + 1
                params["p"] = catId.toString()
                val pageUrl = buildUrl("get_ordered_list", "itv", params, token)
                android.util.Log.d("StalkerLiveDebug", "fetchStalkerLivePage: catId=$categoryId, pageNum=$nextPageToFetch, url=$pageUrl")
                
                // Fetch directly
                var pageList: List<LiveStream> = emptyList()
                var requestFailed = false
                // An exception or an authorization-failure body ends the loop at once without
                // marking the category finished, so a later call requests that page again.
                try {
                    val req = buildRequest(pageUrl, token)
                    // The call blocks the thread, which is why the whole function runs on
                    // Dispatchers.IO.
                    httpClient.newCall(req).execute().use { response ->
                        val bodyStr = response.body?.string() ?: ""
                        if (bodyStr.contains("Authorization failed", ignoreCase = true) || bodyStr.contains("expired", ignoreCase = true) || bodyStr.contains("Invalid token", ignoreCase = true)) {
                            clearCaches()
                            requestFailed = true
                        } else {
                            val cleanJson = LocalStalkerXtreamApi.stripCommentMarkers(bodyStr)
                            val json = JsonParser().parse(cleanJson)
                            val jsArray = json.asJsonObject["js"]
                            pageList = LocalStalkerXtreamApi.extractJsonObjects(jsArray).map { obj ->
                                val id = obj["id"]?.asString ?: ""
                                val name = obj["name"]?.asString ?: obj["title"]?.asString ?: ""
                                val cmd = obj["cmd"]?.asString ?: ""
                                val rawCatId = obj["genre_id"]?.asString ?: obj["tv_genre_id"]?.asString ?: obj["category_id"]?.asString ?: categoryId
                                val logo = obj["logo"]?.asString ?: ""
                                
                                // Entries with no id or no name are dropped. The command is cached
                                // under the raw id before the id is resolved for the LiveStream.
                                if (id.isNotEmpty() && name.isNotEmpty()) {
                                    LocalStalkerXtreamApi.cacheStreamCommand(id, cmd)
                                    LiveStream(streamId = LocalStalkerXtreamApi.resolveId(id, "itv", null), name = name, categoryId = rawCatId.removePrefix("*").trim(), streamIcon = logo)
                                } else null
                            }.filterNotNull()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    requestFailed = true
                } finally {
                    // Runs after every attempt, whether the request succeeded, threw or returned
                    // an authorization error.
                    LocalStalkerXtreamApi.persistIdMappings()
                }
                if (requestFailed) break
                
                android.util.Log.d("StalkerLiveDebug", "getLiveStreamsCategoryOnDemand: pageNum=$nextPageToFetch, page size=${pageList.size}")
                
                // Empty pages do not advance seriesCategoryCache, so a call that stops here later
                // resumes after the last page that had channels.
                if (pageList.isEmpty()) {
                    consecutiveEmptyPages++
                    // Art arda 3 boş sayfa geldiğinde listenin gerçekten bittiğine inan ve tembel yüklemeyi bitir.
                    if (consecutiveEmptyPages >= 3) {
                        LocalStalkerXtreamApi.epgCache[cacheKey] = true
                        break
                    }
                } else {
                    consecutiveEmptyPages = 0
                    // Çekilen kanallar arasındaki ortak ID'leri engelle
                    val newItems = pageList.filter { it.streamId != null && !seen.contains(it.streamId) }
                    if (newItems.isNotEmpty()) {
                        seen.addAll(newItems.map { it.streamId })
                        cache.addAll(newItems)
                    }
                    // Stored even when every item on the page was a duplicate, so that page is not
                    // requested again.
                    LocalStalkerXtreamApi.seriesCategoryCache[cacheKey] = nextPageToFetch
                    android.util.Log.d("StalkerFetchLiveOnDemand", "${cacheKey}: loaded page $nextPageToFetch, cache size now = ${cache.size}, newItems size=${newItems.size}")
                    
                    // Eğer sayfanın 10 kanaldan azı gelirse daha fazla kanal yoktur, taramayı bitir.
                    if (pageList.size < 10) {
                        LocalStalkerXtreamApi.epgCache[cacheKey] = true
                        break
                    }
                }
                
                nextPageToFetch++
            }
        }
        }
        
        // Example: offset=84 and limit=84 need 168 cached channels. If the scan stopped with 150,
        // drop and take return the 66 channels from index 84.
        val paged = cache.drop(offset)
        if (limit > 0) paged.take(effectiveLimit) else paged
    }
