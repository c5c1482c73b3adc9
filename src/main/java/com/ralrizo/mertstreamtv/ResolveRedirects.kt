/*
 * Finds where a URL ends up after redirects and returns the original URL if any exception occurs.
 */
package com.ralrizo.mertstreamtv

import com.ralrizo.mertstreamtv.utils.UniversalPlaylistEngine

internal suspend fun resolveRedirects(url: String): String {
    return try {
        val client = okhttp3.OkHttpClient.Builder()
            .connectTimeout(8, java.util.concurrent.TimeUnit.SECONDS)
            .readTimeout(8, java.util.concurrent.TimeUnit.SECONDS)
            .followRedirects(true)
            .build()
        val request = okhttp3.Request.Builder()
            .url(url)
            .header("User-Agent", UniversalPlaylistEngine.currentUserAgent)
            .head()
            .build()
        // A successful or 3xx HEAD reply returns the last URL requested after redirects were
        // followed. Other codes, such as 405 from a server that rejects HEAD, fall through to a
        // GET.
        client.newCall(request).execute().use { response ->
            if (response.isSuccessful || response.code in 300..399) {
                val finalUrl = response.request.url.toString()
                return finalUrl
            }
        }
        // This request asks for only the first byte, and its final URL is returned whatever the
        // status code.
        val getRequest = okhttp3.Request.Builder()
            .url(url)
            .header("User-Agent", UniversalPlaylistEngine.currentUserAgent)
            .header("Range", "bytes=0-0")
            .build()
        client.newCall(getRequest).execute().use { response ->
            val finalUrl = response.request.url.toString()
            finalUrl
        }
    } catch (_: Exception) {
        url
    }
}
