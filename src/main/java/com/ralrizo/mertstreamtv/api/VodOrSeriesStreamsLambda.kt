/*
 * Serves a page of VOD or series streams for one server MAC, content type and category from a
 * shared in-memory list, and fetches more numbered pages from the portal's get_ordered_list action
 * only when that list is too short. invokeSuspend builds the cache key and checks whether the
 * cached list covers offset plus page size. If it does not, it loops over fetchStreamsPage, which
 * parses each page into LiveStream objects and fills the per-item detail caches. Progress lives in
 * shared maps on LocalStalkerXtreamApi (last page fetched per key, and a flag marking the list
 * complete), so later calls resume where earlier ones stopped.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ralrizo.mertstreamtv.api

import android.util.Log
import com.google.gson.JsonParser
import com.ralrizo.mertstreamtv.model.ContentDetailResponse
import com.ralrizo.mertstreamtv.model.ContentInfo
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * Fetch VOD / series streams with caching and page filtering.
 */
internal class VodOrSeriesStreamsLambda(
    private val api: LocalStalkerXtreamApi,
    private val contentType: String,
    private val categoryId: String?,
    private val limit: Int,
    private val offset: Int,
    private val token: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<List<LiveStream>>, Any?> {

    /**
     * Runs straight through without calling any suspend function, so the returned value is always
     * the page list itself.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val serverMac = api.mac
        val categoryKey = categoryId ?: "all"
        // Example: MAC "m", type "vod", null category gives the key "m|vod|all", so every
        // uncategorised request for that server shares one list.
        val cacheKey = "$serverMac|$contentType|$categoryKey"
        val sharedCache = LocalStalkerXtreamApi.seriesStreamCache

        // A missing list is registered before any fetch so concurrent callers append to the same
        // instance; CopyOnWriteArrayList lets readers iterate while a fetch appends, and trimCache
        // is then called with a bound of 200.
        val streamsList = synchronized(sharedCache) {
            sharedCache[cacheKey] ?: CopyOnWriteArrayList<LiveStream>().also {
                sharedCache[cacheKey] = it
                LocalStalkerXtreamApi.trimCache(sharedCache, 200)
            }
        }
        // Examples: limit 0 gives 84; limit 20 with offset 0 still gives 84; limit 20 with offset
        // 40 gives 20; limit 100 with offset 0 gives 100.
        val requestedSize = if (limit > 0 && (offset != 0 || limit >= 84)) limit else 84
        // With offset 40 and size 20, at least 60 cached items are needed before the cache alone
        // can answer.
        val requiredCount = offset + requestedSize
        val isCompleteList = LocalStalkerXtreamApi.vodStreamCache[cacheKey] == true

        // Once the list is marked complete, whatever is cached is served even if it is shorter
        // than requiredCount, because no further pages are expected.
        if (streamsList.size >= requiredCount || isCompleteList) {
            val paged = streamsList.drop(offset)
            // With limit at or below zero the whole tail from offset is returned, not capped at
            // 84.
            return if (limit > 0) paged.take(requestedSize) else paged
        } else {
            synchronized(streamsList) {
            // Ids already cached are collected so a page that is fetched again adds no duplicates.
            val existingIds = streamsList.map { it.streamId }.toHashSet()
            // -1 means no page has been stored yet, so the first request uses page index 0.
            var lastPageCached = LocalStalkerXtreamApi.vodCategoryCache[cacheKey] ?: -1
            Log.d(
                "StalkerVodDebug",
                "getVodOrSeriesStreams: cacheKey=$cacheKey, limit=$limit, offset=$offset, currentCachedSize=${streamsList.size}, fullyLoaded=${LocalStalkerXtreamApi.vodStreamCache[cacheKey]}"
            )
            var consecutiveEmptyPages = 0
            // Page indexes stop at 149, which caps any list at 150 pages however many items the
            // server has.
            while (streamsList.size < requiredCount && lastPageCached + 1 < 150) {
                val loaded = fetchStreamsPage(contentType, categoryId, lastPageCached + 1, token)
                val currentPage = lastPageCached + 1
                // The index advances even after an empty page, so within this call an empty page
                // is skipped, not retried.
                lastPageCached = currentPage
                Log.d("StalkerVodDebug", "getVodOrSeriesStreams: pageNum=$currentPage, page size=${loaded.size}")
                // fetchStreamsPage also returns empty after errors, so one empty page does not end
                // the list; three in a row mark it complete.
                if (loaded.isEmpty()) {
                    consecutiveEmptyPages++
                    if (consecutiveEmptyPages >= 3) {
                        LocalStalkerXtreamApi.vodStreamCache[cacheKey] = true
                        break
                    }
                } else {
                    consecutiveEmptyPages = 0
                    // Items whose streamId is null are dropped along with already-known ids.
                    val newItems = loaded.filter { stream -> stream.streamId != null && stream.streamId !in existingIds }
                    if (newItems.isNotEmpty()) {
                        newItems.forEach { existingIds.add(it.streamId) }
                        streamsList.addAll(newItems)
                    }
                    // Progress is stored only for non-empty pages, so a later call starts again
                    // after the last page that had items.
                    LocalStalkerXtreamApi.vodCategoryCache[cacheKey] = currentPage
                    Log.d("StalkerFetchOnDemand", "$cacheKey: loaded page $currentPage, cache size now = ${streamsList.size}, newItems size=${newItems.size}")
                    // A page with fewer than 10 items is taken as the last one and marks the list
                    // complete.
                    if (loaded.size < 10) { LocalStalkerXtreamApi.vodStreamCache[cacheKey] = true; break }
                }
            }
            }
            // Uses the same offset and size rules as the cached branch.
            val paged = streamsList.drop(offset)
            return if (limit > 0) paged.take(requestedSize) else paged
        }
    }

    /**
     * Fetches one page and returns its parsed streams, or an empty list when the body reports an
     * authorization problem, parsing fails or the call throws; each parsed item also fills the
     * stream-command and detail caches.
     */
    private fun fetchStreamsPage(contentType: String, categoryId: String?, pageNum: Int, token: String): List<LiveStream> {
        var loaded: List<LiveStream> = emptyList()
        val params = LinkedHashMap<String, String>()
        if (!categoryId.isNullOrEmpty()) {
            params["category"] = categoryId
        }
        // The requested page number is one past the zero-based page index
        params["p"] = (pageNum + 1).toString()
        val url = api.buildUrl("get_ordered_list", contentType, params, token)
        try {
            val request = api.buildRequest(url, token)
            api.httpClient.newCall(request).execute().use { response ->
                val rawBody = response.body?.string() ?: ""
                // The matches ignore case, so any body containing "expired" clears the api caches
                // and yields an empty page.
                if (rawBody.contains("Authorization failed", true) || rawBody.contains("expired", true) || rawBody.contains("Invalid token", true)) {
                    api.clearCaches()
                } else {
                    val string = LocalStalkerXtreamApi.stripCommentMarkers(rawBody)
                    // The body must be a JSON object with a "js" member after the comment markers
                    // are stripped, or the parse throws and is caught below.
                    val jsElement = JsonParser().parse(string).asJsonObject.get("js")
                    val pageStreams = ArrayList<LiveStream>()
                    for (item in LocalStalkerXtreamApi.extractJsonObjects(jsElement)) {
                        val id = item.get("id")?.asString ?: ""
                        val name = item.get("name")?.asString ?: ""
                        val streamCmd = item.get("cmd")?.asString ?: ""
                        // The category falls back to the requested category, then to "0".
                        val itemCategoryId = item.get("category_id")?.asString ?: categoryId ?: "0"
                        val logo = item.get("screenshot_uri")?.asString ?: item.get("logo")?.asString ?: ""
                        // Rating prefers rating_imdb, then rating, then rating_kp, and stays null
                        // if none is present.
                        val rating = item.get("rating_imdb")?.asString
                            ?: item.get("rating")?.asString
                            ?: item.get("rating_kp")?.asString
                        // The poster prefers screenshot_uri, then cover and poster, and finally
                        // the logo.
                        val poster = item.get("screenshot_uri")?.asString
                            ?: item.get("cover")?.asString
                            ?: item.get("poster")?.asString
                            ?: logo
                        val plot = item.get("description")?.asString ?: item.get("plot")?.asString ?: ""
                        // Items without an id or a name are skipped entirely.
                        if (id.isNotEmpty() && name.isNotEmpty()) {
                            // The command is cached under the raw server id, while the stream
                            // carries the resolved id.
                            LocalStalkerXtreamApi.cacheStreamCommand(id, streamCmd)
                            val resolvedId = LocalStalkerXtreamApi.resolveId(id, contentType, null)
                            // Example: a command ending in "/film.mkv" gives "mkv"; without a 2 to
                            // 4 character suffix at the end, "mp4" is used.
                            val extensionMatch = Regex("""\.(\w{2,4})$""").find(streamCmd)
                            val extension = extensionMatch?.groupValues?.get(1) ?: "mp4"
                            val seriesId = if (contentType == "series") resolvedId else null
                            val liveStream = LiveStream(
                                streamId = resolvedId,
                                seriesId = seriesId,
                                categoryId = itemCategoryId,
                                name = name,
                                streamIcon = logo,
                                cover = poster,
                                rating = rating,
                                plot = plot,
                                containerExtension = extension
                            )
                            val contentInfo = ContentInfo(
                                name = name,
                                plot = plot,
                                cover = poster,
                                rating = rating
                            )
                            if (contentType == "series") {
                                val seriesInfoCache = LocalStalkerXtreamApi.liveCategoryCache
                                // Detail caches are keyed by the raw id and trimmed at 3000
                                // entries.
                                seriesInfoCache[id] = contentInfo
                                LocalStalkerXtreamApi.trimCache(seriesInfoCache, 3000)
                            } else {
                                val vodDetailsCache = LocalStalkerXtreamApi.vodInfoCache
                                vodDetailsCache[id] = ContentDetailResponse(
                                    info = contentInfo,
                                    movieData = liveStream
                                )
                                LocalStalkerXtreamApi.trimCache(vodDetailsCache, 3000)
                            }
                            pageStreams.add(liveStream)
                        }
                    }
                    loaded = pageStreams
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        } finally {
            // Runs after every attempt, including authorization failures and exceptions.
            LocalStalkerXtreamApi.persistIdMappings()
        }
        return loaded
    }

    /**
     * Builds a fresh instance with the same arguments; invoke starts it with a Unit result.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        VodOrSeriesStreamsLambda(api, contentType, categoryId, limit, offset, token, completion as Continuation<Any?>)

    override fun invoke(value: CoroutineScope, completion: Continuation<List<LiveStream>>): Any? =
        (create(value, completion) as VodOrSeriesStreamsLambda).invokeSuspend(Result.success(Unit))
}
