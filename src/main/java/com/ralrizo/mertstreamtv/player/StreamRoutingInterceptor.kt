package com.ralrizo.mertstreamtv.player

import android.content.Context
import androidx.core.net.toUri
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.LocalStalkerXtreamApi
import com.ralrizo.mertstreamtv.utils.UniversalPlaylistEngine
import okhttp3.Interceptor
import okhttp3.Response

class StreamRoutingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val url = originalRequest.url
        val urlStr = url.toString()

        val app = MertStreamApp.getInstance()
        val user = PrefsHelper.getUsername(app).trim()
        val configuredServerUrl = PrefsHelper.getServerUrl(app).trim()

        // Kullanıcı adı MAC adresi biçimindeyse Stalker portal kullanıcısı kabul edilir.
        val isStalkerUser = Regex("^(_)?([0-9a-fA-F]{2}[:-]){5}([0-9a-fA-F]{2})$").matches(user) ||
                            user.startsWith("00:1A:79", ignoreCase = true) || 
                            user.startsWith("00-1A-79", ignoreCase = true)

        if (isStalkerUser) {
            val portalUri = configuredServerUrl.toUri()
            val portalBase = if (portalUri != null && portalUri.host != null) {
                portalUri.scheme + "://" + portalUri.host + (if (portalUri.port != -1) ":${portalUri.port}" else "")
            } else {
                url.scheme + "://" + url.host + (if (url.port != -1) ":${url.port}" else "")
            }
            
            val correctReferer = "$portalBase/c/"
            val macUrlPlaceholder = user
            val cachedToken = LocalStalkerXtreamApi.responseCacheByMac[macUrlPlaceholder]?.values?.firstOrNull()?.first

            val requestBuilder = originalRequest.newBuilder()
                .header("User-Agent", "Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG250 stbapp ver: 2 rev: 250 Safari/533.3")
                .header("Cookie", "mac=$macUrlPlaceholder; stb_lang=en; timezone=Europe/Istanbul")
                .header("X-User-Agent", "Model: MAG250; Link: WiFi")
                .header("Referer", correctReferer)
            
            if (cachedToken != null) {
                requestBuilder.header("Authorization", "Bearer $cachedToken")
            }

            return chain.proceed(requestBuilder.build())
        }

        var defaultRequestBuilder = originalRequest.newBuilder()

        if (url.queryParameter("mac") != null) {
            val macUrl = url.queryParameter("mac")!!
            val correctReferer = url.scheme + "://" + url.host + (if (url.port != -1) ":${url.port}" else "") + "/c/"
            
            val cachedToken = LocalStalkerXtreamApi.responseCacheByMac[macUrl]?.values?.firstOrNull()?.first

            defaultRequestBuilder = originalRequest.newBuilder()
                .header("User-Agent", "Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG250 stbapp ver: 2 rev: 250 Safari/533.3")
                .header("Cookie", "mac=$macUrl; stb_lang=en; timezone=Europe/Istanbul")
                .header("X-User-Agent", "Model: MAG250; Link: WiFi")
                .header("Referer", correctReferer)

            if (cachedToken != null) {
                defaultRequestBuilder.header("Authorization", "Bearer $cachedToken")
            }

            return chain.proceed(defaultRequestBuilder.build())
        }

        val defaultReferer = url.scheme + "://" + url.host + (if (url.port != -1) ":${url.port}" else "") + "/"
        val savedAgent = PrefsHelper.getUserAgentForHost(app, url.host)
        val userAgents = UniversalPlaylistEngine.userAgents
        // Host başına "userAgentIndex,refererFlag" biçiminde kayıtlı uyumluluk ayarı
        val compatPrefs = app.getSharedPreferences("stream_compat_prefs", Context.MODE_PRIVATE)
        val savedCompat = compatPrefs.getString(url.host, null)

        val savedPair = savedCompat
            ?.split(',')
            ?.let { parts ->
                val index = parts.getOrNull(0)?.toIntOrNull() ?: return@let null
                val referer = parts.getOrNull(1) == "1"
                index to referer
            }

        val CURRENT_UA_INDEX = (savedPair?.first ?: userAgents.indexOf(UniversalPlaylistEngine.currentUserAgent))
            .coerceIn(0, userAgents.lastIndex)
        val USE_REFERER = savedPair?.second ?: false

        val currentReferer = if (USE_REFERER) defaultReferer else null
        val initialUserAgent = savedAgent ?: userAgents[CURRENT_UA_INDEX]

        defaultRequestBuilder.header("User-Agent", initialUserAgent)
        if (USE_REFERER) {
            defaultRequestBuilder.header("Referer", currentReferer!!)
        }

        var response = chain.proceed(defaultRequestBuilder.build())

        if (response.code == 401 || response.code == 403 || response.code == 500 || response.code == 502 || response.code == 503) {
            val currentTime = System.currentTimeMillis()
            val lastFailedTime = PlayerMediaItemHelper.lastFailureTimes[url.host] ?: 0L
            val cooldownMs = 300_000L 

            if (currentTime - lastFailedTime < cooldownMs) {
                return response
            }

            val primaryRefererFlags = if (response.code == 401 || response.code == 403) {
                listOf(USE_REFERER, !USE_REFERER)
            } else {
                listOf(USE_REFERER)
            }

            val pairCandidates = mutableListOf(CURRENT_UA_INDEX)
            if (savedAgent == null) {
                for (i in userAgents.indices) {
                    if (i != CURRENT_UA_INDEX) pairCandidates.add(i)
                }
            }

            val candidates = pairCandidates.flatMap { index ->
                primaryRefererFlags.mapNotNull { useReferer ->
                    if (index == CURRENT_UA_INDEX && useReferer == USE_REFERER) return@mapNotNull null
                    index to useReferer
                }
            }

            var foundSuccess = false
            for ((agentIdx, referer) in candidates) {
                response.close()
                val candidateReferer = if (referer) defaultReferer else null
                val candidateUserAgent = savedAgent ?: userAgents[agentIdx]

                val candidateBuilder = originalRequest.newBuilder().header("User-Agent", candidateUserAgent)
                if (referer) {
                    candidateBuilder.header("Referer", candidateReferer!!)
                }
                response = chain.proceed(candidateBuilder.build())

                if (response.isSuccessful) {
                    app.getSharedPreferences("stream_compat_prefs", Context.MODE_PRIVATE)
                        .edit()
                        .putString(url.host, "$agentIdx,${if (referer) 1 else 0}")
                        .apply()
                    if (savedAgent == null) {
                        UniversalPlaylistEngine.currentUserAgent = userAgents[agentIdx]
                    }
                    foundSuccess = true
                    break
                }
            }

            if (!foundSuccess && candidates.isNotEmpty()) {
                PlayerMediaItemHelper.lastFailureTimes[url.host] = System.currentTimeMillis()
            }
        }

        return response
    }
}
