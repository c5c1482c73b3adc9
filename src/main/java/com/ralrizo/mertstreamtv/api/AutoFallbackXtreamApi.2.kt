/*
 * Puts an Xtream API client and a local M3U-backed client behind one XtreamApi, and picks which
 * one answers each call. Most calls go through runWithFallback. It asks shouldUseLocalM3u on the
 * IO dispatcher and then either uses the local client, with a throttled retry of Xtream, or tries
 * Xtream first and drops to local on selected errors. The stream-list methods repeat that logic
 * inline so they can add a retry without paging, and the detail methods always try Xtream first.
 * Category, stream and EPG results are kept in process-wide maps shared by every instance.
 */
package com.ralrizo.mertstreamtv.api

import android.util.Log
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.model.ContentDetailResponse
import com.ralrizo.mertstreamtv.model.EpgResponse
import com.ralrizo.mertstreamtv.model.LiveCategory
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.LoginResponse
import com.ralrizo.mertstreamtv.model.SeriesCategory
import com.ralrizo.mertstreamtv.model.SeriesStream
import com.ralrizo.mertstreamtv.model.VodCategory
import com.ralrizo.mertstreamtv.model.VodStream
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

/**
 * baseUrl is part of every cache key and of the retry throttle key, so instances for different
 * servers never share entries.
 */
class AutoFallbackXtreamApi(
        app: MertStreamApp,
        internal val baseUrl: String,
        private val retrofitApi: XtreamApi,
        private val localApi: LocalM3uXtreamApi
) : XtreamApi {

    internal val databaseHelper = M3uDatabaseHelper.getInstance(app)

    companion object {
        // These maps live in the companion object, so they outlast any single instance. Each key
        // starts with baseUrl, username and password. The stream and category maps are emptied
        // together only when a throttled Xtream retry succeeds in runWithFallback.
        private val liveStreamsCache = Collections.synchronizedMap(LinkedHashMap<String, List<LiveStream>>())
        private val vodStreamsCache = Collections.synchronizedMap(LinkedHashMap<String, List<VodStream>>())
        private val seriesStreamsCache = Collections.synchronizedMap(LinkedHashMap<String, List<SeriesStream>>())
        private val liveCategoriesCache = Collections.synchronizedMap(LinkedHashMap<String, List<LiveCategory>>())
        private val vodCategoriesCache = Collections.synchronizedMap(LinkedHashMap<String, List<VodCategory>>())
        private val seriesCategoriesCache = Collections.synchronizedMap(LinkedHashMap<String, List<SeriesCategory>>())
        // EPG entries are never cleared by this class, and they are stored even when a response
        // has no listings.
        private val epgCache = Collections.synchronizedMap(LinkedHashMap<String, EpgResponse>())
        // Maps baseUrl to the epoch millis of the last Xtream attempt made while in local mode. A
        // missing entry counts as 0, so the first such call always tries Xtream.
        private val lastAttemptByUrl = ConcurrentHashMap<String, Long>()
    }

    /**
     * Runs block against one of the two clients and returns its result. In local mode the Xtream
     * client is tried at most once per throttle window and local is used otherwise. In remote mode
     * Xtream is tried first, and only parse errors, 404 or 403 switch to local. Other errors reach
     * the caller.
     */
    private suspend fun <T> runWithFallback(block: suspend (XtreamApi) -> T): T {
        val shouldUseLocal = withContext(Dispatchers.IO) { shouldUseLocalM3u(this@AutoFallbackXtreamApi) }

        if (shouldUseLocal) {
            // Yerel M3U kullanılırken Xtream en fazla 3 dakikada bir yeniden denenir
            val now = System.currentTimeMillis()
            val lastAttempt = lastAttemptByUrl[baseUrl] ?: 0L
            // Example: last attempt at 900_000 and now 1_000_000 gives a difference of 100_000,
            // which is below 180_000, so local data is used without touching the network.
            val attemptXtream = now - lastAttempt >= 180_000L
            
            if (attemptXtream) {
                // The timestamp is written before the call, so a failing request still starts a
                // new three-minute wait and concurrent callers in that window go straight to
                // local.
                lastAttemptByUrl[baseUrl] = now
                try {
                    val result = block(retrofitApi)
                    
                    // refreshLocalM3u runs only after block has succeeded against Xtream. The
                    // caches are then emptied so later calls don't serve entries filled from the
                    // local client.
                    withContext(Dispatchers.IO) {
                        refreshLocalM3u(this@AutoFallbackXtreamApi)
                    }
                    liveStreamsCache.clear()
                    vodStreamsCache.clear()
                    seriesStreamsCache.clear()
                    liveCategoriesCache.clear()
                    vodCategoriesCache.clear()
                    seriesCategoriesCache.clear()
                    
                    return result
                } catch (e: kotlinx.coroutines.CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.d("AutoFallbackXtreamApi", "Xtream API hâlâ yanıt vermiyor, yerel M3U verisiyle devam: ${e.message}")
                }
            }
            // Reached both when the throttle window is still open and when the Xtream retry threw.
            return block(localApi)
        } else {
            try {
                return block(retrofitApi)
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                // Non-HTTP exceptions get status 0, which the log line shows. The message check
                // below still lets their text match 404 or 403.
                val statusCode = (e as? retrofit2.HttpException)?.code() ?: 0
                val is404 = statusCode == 404 || e.message?.contains("404") == true
                val is403 = statusCode == 403 || e.message?.contains("403") == true
                val isJsonSyntaxException = e is com.google.gson.JsonSyntaxException
                // IllegalStateException is grouped with Gson's syntax error as a parse failure, so
                // any exception of that type also triggers the local fallback.
                val isParseError = isJsonSyntaxException || e is IllegalStateException
                
                if (isParseError || is404 || is403) {
                    Log.d("AutoFallbackXtreamApi", "Retrofit API failed (Code: $statusCode, ParseError: $isJsonSyntaxException), falling back to local M3U parser for URL: $baseUrl")
                    return block(localApi)
                }
                // Network timeouts, 5xx responses and any other failure are rethrown unchanged,
                // with no local fallback.
                throw e
            }
        }
    }

    override suspend fun login(username: String, password: String): LoginResponse {
        return runWithFallback { it.login(username, password) }
    }

    override suspend fun getLiveCategories(username: String, password: String): List<LiveCategory> {
        // Key example: baseUrl|u|p. Only non-empty lists are stored, so an empty answer is fetched
        // again on the next call.
        val cacheKey = "$baseUrl|$username|$password"
        val cached = liveCategoriesCache[cacheKey]
        if (cached != null && cached.isNotEmpty()) return cached
        val result = runWithFallback { it.getLiveCategories(username, password) }
        if (result.isNotEmpty()) liveCategoriesCache[cacheKey] = result
        return result
    }

    /**
     * Same routing as runWithFallback, with two differences: local mode never retries Xtream, and
     * a parse error on a paged request is first retried without limit and offset. A 403 is
     * rethrown here rather than falling back.
     */
    override suspend fun getLiveStreams(
        username: String,
        password: String,
        categoryId: String?,
        limit: Int?,
        offset: Int?
    ): List<LiveStream> {
        // Key example: categoryId null, limit 50 and offset 0 give baseUrl|u|p|all|50|0. A null
        // limit or offset shows up as the text null, so paged and unpaged calls get separate
        // entries.
        val cacheKey = "$baseUrl|$username|$password|${categoryId ?: "all"}|$limit|$offset"
        val cached = liveStreamsCache[cacheKey]
        if (cached != null && cached.isNotEmpty()) return cached

        val shouldUseLocal = withContext(Dispatchers.IO) { shouldUseLocalM3u(this@AutoFallbackXtreamApi) }
        val result = if (shouldUseLocal) {
            localApi.getLiveStreams(username, password, categoryId, limit, offset)
        } else {
            try {
                retrofitApi.getLiveStreams(username, password, categoryId, limit, offset)
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                val statusCode = (e as? retrofit2.HttpException)?.code()
                val is404 = statusCode == 404 || e.message?.contains("404") == true
                val isJsonSyntaxException = e is com.google.gson.JsonSyntaxException || e is IllegalStateException
                
                // Example: limit 50 with a JsonSyntaxException refetches the whole unpaged list.
                // That full list is returned and stored under the paged key.
                if (isJsonSyntaxException && (limit != null || offset != null)) {
                    try {
                        retrofitApi.getLiveStreams(username, password, categoryId, null, null)
                    } catch (retryEx: Exception) {
                        if (retryEx is kotlinx.coroutines.CancellationException) throw retryEx
                        Log.d("AutoFallbackXtreamApi", "Retrofit API failed even without limit/offset, falling back to local M3U parser for URL: $baseUrl")
                        localApi.getLiveStreams(username, password, categoryId, limit, offset)
                    }
                } else if (is404 || isJsonSyntaxException) {
                    Log.d("AutoFallbackXtreamApi", "Retrofit API failed (Code: ${if (e is retrofit2.HttpException) e.code() else "ParseError"}), falling back to local M3U parser for URL: $baseUrl")
                    localApi.getLiveStreams(username, password, categoryId, limit, offset)
                } else {
                    throw e
                }
            }
        }
        // The result is stored under the original key whichever client produced it.
        if (result.isNotEmpty()) liveStreamsCache[cacheKey] = result
        return result
    }

    override suspend fun getSeriesCategories(username: String, password: String): List<SeriesCategory> {
        val cacheKey = "$baseUrl|$username|$password"
        val cached = seriesCategoriesCache[cacheKey]
        if (cached != null && cached.isNotEmpty()) return cached
        val result = runWithFallback { it.getSeriesCategories(username, password) }
        if (result.isNotEmpty()) seriesCategoriesCache[cacheKey] = result
        return result
    }

    /**
     * Mirrors getLiveStreams for series: a paged retry on parse errors, local fallback on 404 or
     * parse errors, and a rethrow for everything else.
     */
    override suspend fun getSeriesStreams(
        username: String,
        password: String,
        categoryId: String?,
        limit: Int?,
        offset: Int?
    ): List<SeriesStream> {
        val cacheKey = "$baseUrl|$username|$password|${categoryId ?: "all"}|$limit|$offset"
        val cached = seriesStreamsCache[cacheKey]
        if (cached != null && cached.isNotEmpty()) return cached

        val shouldUseLocal = withContext(Dispatchers.IO) { shouldUseLocalM3u(this@AutoFallbackXtreamApi) }
        val result = if (shouldUseLocal) {
            localApi.getSeriesStreams(username, password, categoryId, limit, offset)
        } else {
            try {
                retrofitApi.getSeriesStreams(username, password, categoryId, limit, offset)
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                val is404 = (e as? retrofit2.HttpException)?.code() == 404 || e.message?.contains("404") == true
                val isJsonSyntaxException = e is com.google.gson.JsonSyntaxException || e is IllegalStateException

                if (isJsonSyntaxException && (limit != null || offset != null)) {
                    try {
                        retrofitApi.getSeriesStreams(username, password, categoryId, null, null)
                    } catch (retryEx: Exception) {
                        if (retryEx is kotlinx.coroutines.CancellationException) throw retryEx
                        Log.d("AutoFallbackXtreamApi", "Retrofit Series API failed even without limit/offset, falling back to local M3U parser for URL: $baseUrl")
                        localApi.getSeriesStreams(username, password, categoryId, limit, offset)
                    }
                } else if (is404 || isJsonSyntaxException) {
                    Log.d("AutoFallbackXtreamApi", "Retrofit Series API failed (Code: ${if (e is retrofit2.HttpException) e.code() else "ParseError"}), falling back to local M3U parser for URL: $baseUrl")
                    localApi.getSeriesStreams(username, password, categoryId, limit, offset)
                } else {
                    throw e
                }
            }
        }
        if (result.isNotEmpty()) seriesStreamsCache[cacheKey] = result
        return result
    }

    /**
     * Returns a raw body and stores nothing, so every call goes to whichever client
     * runWithFallback selects.
     */
    override suspend fun getSeriesStreamsStream(username: String, password: String): ResponseBody {
        return runWithFallback { it.getSeriesStreamsStream(username, password) }
    }

    /**
     * Skips runWithFallback and the local-mode check, so Xtream is always tried first. Local data
     * is used when the call throws, other than cancellation, or when the answer has neither
     * episodes nor a name.
     */
    override suspend fun getSeriesInfo(username: String, password: String, seriesId: Int): ContentDetailResponse {
        try {
            val response = retrofitApi.getSeriesInfo(username, password, seriesId)
            // True only when episodes is non-null and non-empty. A null list makes isEmpty()
            // return null, and null != false is true, so the negation gives false.
            val hasEpisodes = !(response.episodes?.isEmpty() != false)
            val hasName = !(response.info?.name.isNullOrEmpty())
            val hasInfoFallback = hasEpisodes || hasName

            if (!hasInfoFallback) {
                Log.d("AutoFallbackXtreamApi", "getSeriesInfo: retrofitApi returned empty result, falling back to local M3U parser for URL: $baseUrl")
                return localApi.getSeriesInfo(username, password, seriesId)
            }
            return response
        } catch (e: Exception) {
            // Rethrown because the catch below would otherwise turn cancellation into a local
            // lookup.
            if (e is kotlinx.coroutines.CancellationException) throw e
            Log.d("AutoFallbackXtreamApi", "getSeriesInfo: retrofitApi failed (${e.javaClass.simpleName}: ${e.message}), falling back to local M3U parser for URL: $baseUrl")
            return localApi.getSeriesInfo(username, password, seriesId)
        }
    }

    /**
     * Stores only non-empty results under baseUrl|username|password, like the other category
     * getters.
     */
    override suspend fun getVodCategories(username: String, password: String): List<VodCategory> {
        val cacheKey = "$baseUrl|$username|$password"
        val cached = vodCategoriesCache[cacheKey]
        if (cached != null && cached.isNotEmpty()) return cached
        val result = runWithFallback { it.getVodCategories(username, password) }
        if (result.isNotEmpty()) vodCategoriesCache[cacheKey] = result
        return result
    }

    /**
     * Same flow as getLiveStreams, for VOD: a retry without paging on parse errors, and local
     * fallback on 404 or parse errors.
     */
    override suspend fun getVodStreams(
        username: String,
        password: String,
        categoryId: String?,
        limit: Int?,
        offset: Int?
    ): List<VodStream> {
        val cacheKey = "$baseUrl|$username|$password|${categoryId ?: "all"}|$limit|$offset"
        val cached = vodStreamsCache[cacheKey]
        if (cached != null && cached.isNotEmpty()) return cached

        val shouldUseLocal = withContext(Dispatchers.IO) { shouldUseLocalM3u(this@AutoFallbackXtreamApi) }
        val result = if (shouldUseLocal) {
            localApi.getVodStreams(username, password, categoryId, limit, offset)
        } else {
            try {
                retrofitApi.getVodStreams(username, password, categoryId, limit, offset)
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                val is404 = (e as? retrofit2.HttpException)?.code() == 404 || e.message?.contains("404") == true
                val isJsonSyntaxException = e is com.google.gson.JsonSyntaxException || e is IllegalStateException

                if (isJsonSyntaxException && (limit != null || offset != null)) {
                    try {
                        retrofitApi.getVodStreams(username, password, categoryId, null, null)
                    } catch (retryEx: Exception) {
                        if (retryEx is kotlinx.coroutines.CancellationException) throw retryEx
                        Log.d("AutoFallbackXtreamApi", "Retrofit VOD API failed even without limit/offset, falling back to local M3U parser for URL: $baseUrl")
                        localApi.getVodStreams(username, password, categoryId, limit, offset)
                    }
                } else if (is404 || isJsonSyntaxException) {
                    Log.d("AutoFallbackXtreamApi", "Retrofit VOD API failed (Code: ${if (e is retrofit2.HttpException) e.code() else "ParseError"}), falling back to local M3U parser for URL: $baseUrl")
                    localApi.getVodStreams(username, password, categoryId, limit, offset)
                } else {
                    throw e
                }
            }
        }
        if (result.isNotEmpty()) vodStreamsCache[cacheKey] = result
        return result
    }

    /**
     * Not cached, because each call returns a fresh response body.
     */
    override suspend fun getVodStreamsStream(username: String, password: String): ResponseBody {
        return runWithFallback { it.getVodStreamsStream(username, password) }
    }

    /**
     * Like getSeriesInfo, this always tries Xtream first. The response is kept if it has a
     * non-empty name or any movieData, even when the name is empty.
     */
    override suspend fun getVodInfo(username: String, password: String, vodId: Int): ContentDetailResponse {
        try {
            val response = retrofitApi.getVodInfo(username, password, vodId)
            val hasInfoFallback = !(response.info?.name.isNullOrEmpty()) || response.movieData != null
            if (!hasInfoFallback) {
                Log.d("AutoFallbackXtreamApi", "getVodInfo: retrofitApi returned empty result, falling back to local M3U parser for URL: $baseUrl")
                return localApi.getVodInfo(username, password, vodId)
            }
            return response
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            Log.d("AutoFallbackXtreamApi", "getVodInfo: retrofitApi failed (${e.javaClass.simpleName}: ${e.message}), falling back to local M3U parser for URL: $baseUrl")
            return localApi.getVodInfo(username, password, vodId)
        }
    }

    override suspend fun getShortEpg(
        username: String,
        password: String,
        streamId: Int,
        limit: Int
    ): EpgResponse {
        // Key example: baseUrl|u|p|1234|10 for streamId 1234 and limit 10. Any cached value is
        // returned, empty or not.
        val cacheKey = "$baseUrl|$username|$password|$streamId|$limit"
        val cached = epgCache[cacheKey]
        if (cached != null) return cached
        val result = runWithFallback { it.getShortEpg(username, password, streamId, limit) }
        epgCache[cacheKey] = result
        return result
    }

    /**
     * Only the Xtream client is used here, with no cache and no fallback, so errors reach the
     * caller directly.
     */
    override suspend fun getXmltv(username: String, password: String): ResponseBody {
        return retrofitApi.getXmltv(username, password)
    }
}
