/*
 * Finds where a stream URL really points by sending a HEAD request that asks for at most one byte.
 * It prefers the URL the client ended on after redirects, then a Location header, then the trimmed
 * input. On any exception it returns the original untrimmed URL.
 */
package com.ralrizo.mertstreamtv.utils

import com.ralrizo.mertstreamtv.api.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

suspend fun UniversalPlaylistEngine.resolveFinalUrl(url: String): String = withContext(Dispatchers.IO) {
    try {
        val urlToTest = url.trim()
        val client = RetrofitClient.getHttpClient()
        val headRequest = Request.Builder()
            .url(urlToTest)
            .head()
            .header("Range", "bytes=0-0")
            .header("User-Agent", "VLC/3.0.11 LibVLC/3.0.11")
            .build()

        headRequest.let { client.newCall(it).execute() }.use { response ->
            val resolved = response.request.url.toString()
            // The value equals the input when no redirect was followed, so it falls through to the
            // Location check.
            if (resolved.isNotEmpty() && resolved != urlToTest) {
                return@withContext resolved
            }

            val location = response.header("Location") ?: response.header("location")
            if (!location.isNullOrEmpty() && location != urlToTest) {
                return@withContext location
            }
        }

        urlToTest
    } catch (e: Exception) {
        url
    }
}
