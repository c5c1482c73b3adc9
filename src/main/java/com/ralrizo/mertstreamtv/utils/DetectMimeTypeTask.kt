/*
 * Picks the MIME type for playback. Xtream live URLs are probed with a GET, and Content-Type and
 * the final URL decide between HLS and MP4. Other URLs are classified by URL text and source type,
 * with HLS as the default. Returns null when the probe throws.
 */
package com.ralrizo.mertstreamtv.utils

import androidx.media3.common.MimeTypes
import com.ralrizo.mertstreamtv.api.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

suspend fun UniversalPlaylistEngine.detectMimeType(url: String, type: String): String? = withContext(Dispatchers.IO) {
    try {
        var finalUrl = url.trim()
        var effectiveMime = "application/x-mpegURL"

        if (type == "XTREAM" && url.contains("/live/", ignoreCase = true)) {
            val request = Request.Builder()
                .url(finalUrl)
                .get()
                .header("User-Agent", "VLC/3.0.11 LibVLC/3.0.11")
                .build()

            RetrofitClient.getHttpClient().newCall(request).execute().use { response ->
                val resolved = response.request.url.toString()
                // resolved is the URL of the request that produced the response, so it differs
                // from the input when the client followed redirects.
                if (resolved.isNotEmpty()) {
                    finalUrl = resolved
                }
                val ct = response.header("Content-Type")?.lowercase() ?: ""
                // Example: a /live/ URL answered with video/mp2t counts, and a successful response
                // then yields M3U8.
                val isFirewallMismatch = finalUrl.contains("/live/") && ct.contains("video/mp2t")
                val isMpegTs = ct.contains("mpegurl") || ct.contains("mpeg-url") ||
                        ct.contains("mp2t") || ct.contains("x-mpeg-ts") ||
                        finalUrl.contains(".ts") || finalUrl.contains("type=ts")

                // Unsuccessful responses, or responses with neither match, fall back to video/mp4.
                effectiveMime = if (response.isSuccessful && (isFirewallMismatch || isMpegTs)) {
                    MimeTypes.APPLICATION_M3U8
                } else {
                    "video/mp4"
                }
            }
        } else when {
            // Branch order decides overlaps: HLS by extension or source type wins, then TS, then
            // DASH. A URL matching none keeps the HLS default.
            url.contains(".m3u8", ignoreCase = true) ||
                    type == "M3U" || type == "CUSTOM_M3U" -> effectiveMime = MimeTypes.APPLICATION_M3U8

            url.contains(".ts", ignoreCase = true) || url.contains("type=ts") -> effectiveMime = "video/mp2t"
            url.contains(".mpd", ignoreCase = true) -> effectiveMime = MimeTypes.APPLICATION_MPD
        }

        effectiveMime
    } catch (e: Exception) {
        null
    }
}
