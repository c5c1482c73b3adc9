package com.ralrizo.mertstreamtv.player

import com.ralrizo.mertstreamtv.api.createLink
import android.content.Context
import androidx.core.net.toUri
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.DefaultExtractorsFactory
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.LocalStalkerXtreamApi
import com.ralrizo.mertstreamtv.security.IntegrityGuard
import com.ralrizo.mertstreamtv.utils.SafeHostnameVerifier
import com.ralrizo.mertstreamtv.utils.TrustAllCertificates
import com.ralrizo.mertstreamtv.utils.UniversalPlaylistEngine
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient

object PlayerMediaItemHelper {
    val trustAllTrustManager: X509TrustManager = TrustAllCertificates()

    val trustAllSslContext by lazy {
        SSLContext.getInstance("TLSv1.2").apply {
            init(null, arrayOf<TrustManager>(trustAllTrustManager), null)
        }
    }

    init {
        try {
            HttpsURLConnection.setDefaultSSLSocketFactory(trustAllSslContext.socketFactory)
            HttpsURLConnection.setDefaultHostnameVerifier(SafeHostnameVerifier())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun createMediaItem(url: String): MediaItem {
        var finalUrl = url
        if (finalUrl.isNotEmpty()) {
            val parsed = UniversalPlaylistEngine.parseStalkerUrl(finalUrl)
            if (parsed != null) {
                var resolvedUrl = ""
                try {
                    resolvedUrl = runBlocking {
                        createLink(parsed.baseUrl, parsed.mac, parsed.streamId, parsed.contentType)
                    } ?: ""
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (resolvedUrl.isNotEmpty()) {
                    finalUrl = resolvedUrl
                }
            }
        }
        try {
            finalUrl = IntegrityGuard.appendIntegrityToken(MertStreamApp.getInstance(), finalUrl)
        } catch (e: Exception) {
        }
        val mime = guessMimeType(finalUrl)
        return MediaItem.Builder()
            .setUri(finalUrl.toUri())
            .apply { mime?.let { setMimeType(it) } }
            .build()
    }

    // Tek bir kez, ilk kullanımda oluşturulur.
    private val lazyOkHttpClient by lazy {
        OkHttpClient.Builder()
            .sslSocketFactory(trustAllSslContext.socketFactory, trustAllTrustManager)
            .hostnameVerifier(SafeHostnameVerifier())
            .addInterceptor(StreamRoutingInterceptor())
            .addInterceptor(ContentTypeLoggingInterceptor())
            .build()
    }

    fun createMediaSourceFactory(context: Context, transferListener: TransferListener?): DefaultMediaSourceFactory {
        val httpFactory = OkHttpDataSource.Factory(lazyOkHttpClient).apply {
            setUserAgent(UniversalPlaylistEngine.currentUserAgent)
            setDefaultRequestProperties(mapOf("Connection" to "keep-alive", "Icy-MetaData" to "1"))
            if (transferListener != null) setTransferListener(transferListener)
        }

        val amlogicFix = PrefsHelper.isAmlogicFixEnabled(context)
        val realtekFix = PrefsHelper.isRealtekDevice(context)

        val extractorsFactory = DefaultExtractorsFactory().apply {
            // 73 = FLAG_ALLOW_NON_IDR_KEYFRAMES | FLAG_DETECT_ACCESS_UNITS | FLAG_ENABLE_HDMV_DTS_AUDIO_STREAMS
            if (amlogicFix || realtekFix) {
                setTsExtractorFlags(73)
            }
            setConstantBitrateSeekingEnabled(true)
        }

        return DefaultMediaSourceFactory(DefaultDataSource.Factory(context, httpFactory), extractorsFactory).apply {
            setLiveTargetOffsetMs(10_000)
        }
    }

    val bypassUrls = Collections.synchronizedSet(mutableSetOf<String>())
    fun isBypassUrl(url: String): Boolean = bypassUrls.contains(url)

    // Host başına son başarısız yeniden deneme zamanı
    val lastFailureTimes = ConcurrentHashMap<String, Long>()

    suspend fun createMediaItemResilient(requestedUrl: String): MediaItem {
        var finalUrl = requestedUrl
        if (finalUrl.isNotEmpty()) {
            val parsed = UniversalPlaylistEngine.parseStalkerUrl(finalUrl)
            if (parsed != null) {
                val resolvedUrl = createLink(parsed.baseUrl, parsed.mac, parsed.streamId, parsed.contentType).orEmpty()
                if (resolvedUrl.isNotEmpty()) {
                    finalUrl = resolvedUrl
                }
            }
        }
        
        try {
            finalUrl = IntegrityGuard.appendIntegrityToken(MertStreamApp.getInstance(), finalUrl)
        } catch (e: Exception) {}
        
        val mime = guessMimeType(finalUrl)
        return MediaItem.Builder().setUri(finalUrl.toUri()).apply { mime?.let { setMimeType(it) } }.build()
    }

    // Sıra önemlidir: ilk eşleşen format kazanır.
    fun guessMimeType(url: String): String? {
        if (isBypassUrl(url)) return MimeTypes.APPLICATION_M3U8
        val lowerPath = url.toUri().path?.lowercase() ?: ""
        
        return when {
            // HLS Playlists
            lowerPath.contains(".m3u8") || lowerPath.contains(".m3u") || url.contains("m3u8") ->
                MimeTypes.APPLICATION_M3U8
            // DASH Manifests
            lowerPath.contains(".mpd") || url.contains("mpd") ->
                MimeTypes.APPLICATION_MPD
            // MP4
            lowerPath.contains(".mp4") || url.contains(".mp4") ->
                MimeTypes.VIDEO_MP4
            // Matroska konteyneri (.mkv, .webm)
            lowerPath.contains(".mkv") || url.contains(".mkv") ||
            lowerPath.contains(".webm") || url.contains(".webm") ->
                MimeTypes.VIDEO_MATROSKA
            // Transport Stream
            lowerPath.contains(".ts") || lowerPath.contains("/live/") ||
            url.contains("output=ts") ->
                MimeTypes.VIDEO_MP2T
            else -> null
        }
    }
}
