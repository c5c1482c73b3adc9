/*
 * Fetches one movie's details by id through the portal's get_movie_details action and builds a
 * ContentDetailResponse that pairs ContentInfo with a LiveStream. invokeSuspend makes one blocking
 * HTTP call, takes the first object under "js", and falls back across several field names for
 * artwork, rating and plot. Null comes back on an authorization-failure body, an empty result, a
 * missing name or any exception. As a side effect, the stream command is cached under the id.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ralrizo.mertstreamtv.api

import android.util.Log
import com.google.gson.JsonParser
import com.ralrizo.mertstreamtv.model.ContentDetailResponse
import com.ralrizo.mertstreamtv.model.ContentInfo
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * Try to get movie details via the get_movie_details action by id.
 */
internal class TryGetMovieDetailsLambda(
    private val movieId: String,
    private val api: LocalStalkerXtreamApi,
    private val token: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<in ContentDetailResponse>, Any?> {

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return try {
            val key = "movie_id"
            val params = mapOf(Pair(key, movieId))
            val url = api.buildUrl("get_movie_details", "vod", params, token)
            Log.d("StalkerDebug", "tryGetMovieDetails url: $url")
            val request = api.buildRequest(url, token)
            api.httpClient.newCall(request).execute().use { response ->
                val rawBody = response.body?.string() ?: ""
                Log.d("StalkerDebug", "tryGetMovieDetails response: code=${response.code}, length=${rawBody.length}")
                // The matches ignore case; besides returning null, an authorization-failure body
                // clears the api caches.
                if (rawBody.contains("Authorization failed", true) || rawBody.contains("expired", true) || rawBody.contains("Invalid token", true)) {
                    api.clearCaches()
                    return null
                }
                val string = LocalStalkerXtreamApi.stripCommentMarkers(rawBody)
                val asJsonObject = JsonParser().parse(string).asJsonObject
                val jsElement = asJsonObject.get("js")
                val extractJsonObjects = LocalStalkerXtreamApi.extractJsonObjects(jsElement)
                // Only the first object is used; an empty "js" gives null.
                val movieObject = extractJsonObjects.firstOrNull() ?: return null

                // The id falls back to the requested movieId when the response omits it.
                val id = movieObject.get("id")?.asString ?: movieId
                val name = movieObject.get("name")?.asString ?: ""
                if (name.isEmpty()) return null

                val streamCmd = movieObject.get("cmd")?.asString ?: ""
                val logo = movieObject.get("screenshot_uri")?.asString ?: movieObject.get("logo")?.asString ?: ""
                // Unlike list parsing, rating_kp is not consulted, and plot may stay null here
                // instead of becoming empty.
                val rating = movieObject.get("rating_imdb")?.asString ?: movieObject.get("rating")?.asString
                val plot = movieObject.get("description")?.asString ?: movieObject.get("plot")?.asString
                // Category defaults to "0" and, unlike the list path, never uses a requested
                // category.
                val categoryId = movieObject.get("category_id")?.asString ?: "0"
                val poster = movieObject.get("screenshot_uri")?.asString
                    ?: movieObject.get("cover")?.asString
                    ?: movieObject.get("poster")?.asString
                    ?: logo
                val extRegex = Regex("""\.(\w{2,4})$""")
                val extensionMatch = extRegex.find(streamCmd)
                // Example: a command ending in ".avi" gives "avi"; otherwise "mp4".
                val extension = extensionMatch?.groupValues?.get(1) ?: "mp4"
                LocalStalkerXtreamApi.cacheStreamCommand(id, streamCmd)

                val contentInfo = ContentInfo(
                    name = name,
                    plot = plot,
                    cover = poster,
                    rating = rating
                )
                // The id is resolved as "vod", and seriesId is left unset on the stream.
                val resolvedId = LocalStalkerXtreamApi.resolveId(id, "vod", null)
                val liveStream = LiveStream(
                    streamId = resolvedId,
                    categoryId = categoryId,
                    name = name,
                    streamIcon = logo,
                    cover = poster,
                    rating = rating,
                    plot = plot,
                    containerExtension = extension
                )
                // This value from the use block becomes the result of the whole try expression.
                ContentDetailResponse(
                    info = contentInfo,
                    movieData = liveStream
                )
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }
    }

    /**
     * Builds a fresh instance with the same movie id, api and token; invoke starts it with a Unit
     * result.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        TryGetMovieDetailsLambda(movieId, api, token, completion as Continuation<Any?>)

    override fun invoke(value: CoroutineScope, completion: Continuation<ContentDetailResponse>): Any? =
        (create(value, completion) as TryGetMovieDetailsLambda).invokeSuspend(Result.success(Unit))
}
