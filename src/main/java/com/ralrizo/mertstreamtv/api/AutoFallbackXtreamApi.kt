/*
 * Tries each XtreamApi call against every base URL in XtreamEndpoints.BASE_URLS, in list order,
 * until one returns. Every public method passes its arguments unchanged into runWithFallback. Its
 * block runs with the API for the current URL as receiver, so the inner call resolves to that
 * XtreamApi method rather than recursing. A URL whose call throws is passed to
 * XtreamEndpoints.invalidateApi before the next URL is tried; a cancellation is rethrown at once.
 * No state is kept between calls, so each request starts again from the first URL.
 */
package com.ralrizo.mertstreamtv.api

import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.EpgResponse
import com.ralrizo.mertstreamtv.model.LoginResponse
import okhttp3.ResponseBody
import kotlin.coroutines.cancellation.CancellationException

class AutoFallbackXtreamApi {

    // Tries each known endpoint in turn and rethrows the last failure if none succeeds.
    private suspend fun <T> runWithFallback(block: suspend XtreamApi.() -> T): T {
        // Holds only the most recent failure and drops earlier ones, so if three URLs all fail the
        // caller sees the third URL's exception.
        var lastError: Throwable? = null

        for (baseUrl in XtreamEndpoints.BASE_URLS) {
            try {
                // The factory lookup sits inside the try, so a failure building the API for one
                // URL also moves on to the next.
                val api = XtreamApiFactory.getApi(baseUrl)
                // Returns at the first success: if the first URL throws and the second answers,
                // the third is never contacted.
                return block(api)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                XtreamEndpoints.invalidateApi(baseUrl)
            }
        }

        // Reached with a null lastError only when BASE_URLS is empty.
        throw lastError ?: RuntimeException("Tüm Xtream endpoint'leri başarısız oldu")
    }

    suspend fun login(
        username: String,
        password: String
    ): LoginResponse {
        return runWithFallback {
            login(username, password)
        }
    }

    suspend fun getLiveCategories(
        username: String,
        password: String
    ): List<Category> {
        return runWithFallback {
            getLiveCategories(username, password)
        }
    }

    /**
     * The return type is inferred from the matching XtreamApi method, as in the other
     * expression-bodied methods below.
     */
    suspend fun getLiveStreams(
        username: String,
        password: String,
        categoryId: String?,
        limit: Int?,
        offset: Int?
    ) = runWithFallback {
        getLiveStreams(
            username = username,
            password = password,
            categoryId = categoryId,
            limit = limit,
            offset = offset
        )
    }

    suspend fun getShortEpg(
        username: String,
        password: String,
        streamId: Int,
        limit: Int
    ): EpgResponse {
        return runWithFallback {
            getShortEpg(username, password, streamId, limit)
        }
    }

    suspend fun getVodCategories(
        username: String,
        password: String
    ): List<Category> {
        return runWithFallback {
            getVodCategories(username, password)
        }
    }

    suspend fun getVodStreams(
        username: String,
        password: String,
        categoryId: String?,
        limit: Int?,
        offset: Int?
    ) = runWithFallback {
        getVodStreams(
            username = username,
            password = password,
            categoryId = categoryId,
            limit = limit,
            offset = offset
        )
    }

    /**
     * The fallback covers only getting the body, so errors while the caller later reads it are not
     * retried here.
     */
    suspend fun getVodStreamsStream(
        username: String,
        password: String
    ): ResponseBody {
        return runWithFallback {
            getVodStreamsStream(username, password)
        }
    }

    suspend fun getSeriesCategories(
        username: String,
        password: String
    ): List<Category> {
        return runWithFallback {
            getSeriesCategories(username, password)
        }
    }

    suspend fun getSeriesStreams(
        username: String,
        password: String,
        categoryId: String?,
        limit: Int?,
        offset: Int?
    ) = runWithFallback {
        getSeriesStreams(
            username = username,
            password = password,
            categoryId = categoryId,
            limit = limit,
            offset = offset
        )
    }

    suspend fun getSeriesStreamsStream(
        username: String,
        password: String
    ): ResponseBody {
        return runWithFallback {
            getSeriesStreamsStream(username, password)
        }
    }

    suspend fun getSeriesInfo(
        username: String,
        password: String,
        seriesId: Int
    ) = runWithFallback {
        getSeriesInfo(username, password, seriesId)
    }

    suspend fun getVodInfo(
        username: String,
        password: String,
        vodId: Int
    ) = runWithFallback {
        getVodInfo(username, password, vodId)
    }
}
