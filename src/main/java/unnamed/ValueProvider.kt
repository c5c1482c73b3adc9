/*
 * A factory callable that returns one value chosen by index. The values are initial Compose state
 * holders, OkHttp clients with different timeouts, DNS and interceptors, a decoded host string, a
 * TV-chipset check, radio player snapshots, or a side effect that resets a focus flag. Index 19
 * returns the existing RatingsService.http instance, and any index above 22 or below 0 reaches the
 * else branch. The result is typed Any?, so each caller must cast it to the type its index
 * produces.
 */
package unnamed

import android.os.Build
import android.util.Base64

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

import com.ralrizo.mertstreamtv.player.ContentTypeLoggingInterceptor
import com.ralrizo.mertstreamtv.player.PlayerMediaItemHelper
import com.ralrizo.mertstreamtv.player.StreamRoutingInterceptor
import com.ralrizo.mertstreamtv.radio.RadioPlayer
import com.ralrizo.mertstreamtv.ratings.RatingsService
import com.ralrizo.mertstreamtv.ui.theme.HomeFocusMemory
import com.ralrizo.mertstreamtv.utils.FallbackDns
import com.ralrizo.mertstreamtv.utils.SafeHostnameVerifier
import com.ralrizo.mertstreamtv.utils.UniversalPlaylistEngine
import com.ralrizo.mertstreamtv.utils.UniversalPlaylistInterceptor
import com.ralrizo.mertstreamtv.utils.UnsafeTrustAllCerts

import java.io.File
import java.net.Proxy
import java.security.SecureRandom
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient

class ValueProvider(val index: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (index) {
            // Indices 0, 1, 2 and 4 give nullable states starting at null, 3 and 5 give string
            // states starting empty, and 6 gives a boolean state starting false.
            0 -> {
                mutableStateOf(null)
            }
            1 -> {
                mutableStateOf(null)
            }
            2 -> {
                mutableStateOf(null)
            }
            3 -> {
                mutableStateOf("")
            }
            4 -> {
                mutableStateOf(null)
            }
            5 -> {
                mutableStateOf("")
            }
            6 -> {
                mutableStateOf(false)
            }
            7 -> {
                // Derived from the shared playlist client through newBuilder, so it keeps that
                // client's settings and connection pool and overrides only the connect, read and
                // whole-call timeouts, all 20 s here.
                UniversalPlaylistEngine.getOkHttpClient()
                    .newBuilder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .callTimeout(20, TimeUnit.SECONDS)
                    .build()
            }
            8 -> {
                // Same derivation as index 7, with all three limits raised to 30 s.
                UniversalPlaylistEngine.getOkHttpClient()
                    .newBuilder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .callTimeout(30, TimeUnit.SECONDS)
                    .build()
            }
            9 -> {
                // A standalone client, not derived from the shared one, with a write timeout but
                // no call timeout and name resolution through FallbackDns.
                OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(25, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .followRedirects(true)
                    .dns(FallbackDns.instance)
                    .build()
            }
            10 -> {
                SSLContext.getInstance("SSL").apply {
                    init(null, arrayOf<TrustManager>(PlayerMediaItemHelper.trustAllTrustManager), SecureRandom())
                }
            }
            11 -> {
                // Keeps up to 25 idle connections for 5 minutes, retries failed connections and
                // ignores any system proxy. Its interceptors run in the order added:
                // StreamRoutingInterceptor, then ContentTypeLoggingInterceptor.
                OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .connectionPool(ConnectionPool(25, 5, TimeUnit.MINUTES))
                    .retryOnConnectionFailure(true)
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .sslSocketFactory(
                        PlayerMediaItemHelper.trustAllSslContext.socketFactory,
                        PlayerMediaItemHelper.trustAllTrustManager
                    )
                    .hostnameVerifier(SafeHostnameVerifier())
                    .proxy(Proxy.NO_PROXY)
                    .dns(FallbackDns.instance)
                    .addInterceptor(StreamRoutingInterceptor())
                    .addInterceptor(ContentTypeLoggingInterceptor())
                    .build()
            }
            12 -> {
                // A fresh client with a 10 s connect timeout, a 15 s read timeout and a 25 s
                // callTimeout that caps the whole call, including redirects and retries.
                OkHttpClient.Builder()
                    .dns(FallbackDns.instance)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .callTimeout(25, TimeUnit.SECONDS)
                    .build()
            }
            13 -> {
                // Same 10, 15 and 25 s limits as index 12, but derived from the shared playlist
                // client instead of a new builder.
                UniversalPlaylistEngine.getOkHttpClient()
                    .newBuilder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .callTimeout(25, TimeUnit.SECONDS)
                    .build()
            }
            14 -> {
                // The longest limits in this factory: 20 s to connect, 45 s per read and 60 s for
                // the whole call.
                UniversalPlaylistEngine.getOkHttpClient()
                    .newBuilder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(45, TimeUnit.SECONDS)
                    .callTimeout(60, TimeUnit.SECONDS)
                    .build()
            }
            15 -> {
                // Decodes the embedded Base64 text as UTF-8; the fixed fallback host is returned
                // only if decoding throws.
                try {
                    Base64.decode("MS5vcmt1bm5uLnh5eg==", Base64.DEFAULT).toString(charset("UTF-8"))
                } catch (e: Exception) {
                    "1.mediahost.example"
                }
            }
            16 -> {
                // Detects TV box chipsets from build properties, then from /proc/cpuinfo
                try {
                    // The five build fields are joined and lower-cased, so one substring test per
                    // marker covers all of them; for example, a BOARD value containing MESON
                    // matches meson.
                    val info = "${Build.HARDWARE} ${Build.BOARD} ${Build.MANUFACTURER} ${Build.BRAND} ${Build.MODEL}".lowercase()
                    val markers = listOf("amlogic", "meson", "realtek", "rtd", "kylin", "homatics", "s905")
                    // Short-circuits, so /proc/cpuinfo is read only when no build marker matched,
                    // and the file is then checked against a narrower set of three markers.
                    markers.any { marker -> info.contains(marker) } ||
                        File("/proc/cpuinfo")
                            .readText()
                            .lowercase()
                            .let { cpuInfo ->
                                cpuInfo.contains("s905") ||
                                    cpuInfo.contains("meson") ||
                                    cpuInfo.contains("amlogic")
                            }
                } catch (e: Exception) {
                    // A failed detection counts as a match
                    true
                }
            }
            17 -> {
                // A new Triple on each call; its first element is null when no radio player
                // exists, and its third is null when no station is set.
                Triple(
                    RadioPlayer.player?.currentMediaItem,
                    RadioPlayer.nowPlaying.value,
                    RadioPlayer.currentStation.value?.logo
                )
            }
            18 -> {
                RadioPlayer.player?.currentMediaItem
            }
            19 -> {
                RatingsService.http
            }
            20 -> {
                // Clears the flag and returns Unit, so this index runs a side effect instead of
                // producing a value.
                HomeFocusMemory.restoreRequested = false
                Unit
            }
            21 -> {
                // An Int state starting at 1, held in the primitive-specialised holder.
                mutableIntStateOf(1)
            }
            22 -> {
                // Same timeouts and FallbackDns as index 9, but without the explicit
                // followRedirects call.
                OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(25, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .dns(FallbackDns.instance)
                    .build()
            }
            else -> {
                try {
                    val trustAllCerts = arrayOf<TrustManager>(UnsafeTrustAllCerts())
                    val sslContext = SSLContext.getInstance("SSL")
                    sslContext.init(null, trustAllCerts, SecureRandom())

                    // Playlist client with a 20 s connect timeout and a 40 s read timeout,
                    // following redirects across schemes, resolving through FallbackDns and
                    // running UniversalPlaylistInterceptor.
                    OkHttpClient.Builder()
                        .sslSocketFactory(sslContext.socketFactory, trustAllCerts[0] as X509TrustManager)
                        .hostnameVerifier(SafeHostnameVerifier())
                        .connectTimeout(20, TimeUnit.SECONDS)
                        .readTimeout(40, TimeUnit.SECONDS)
                        .followRedirects(true)
                        .followSslRedirects(true)
                        .dns(FallbackDns.instance)
                        .addInterceptor(UniversalPlaylistInterceptor())
                        .build()
                } catch (e: Exception) {
                    // If anything in the try block throws, a default OkHttpClient with none of the
                    // settings above is returned.
                    OkHttpClient.Builder().build()
                }
            }
        }
    }
}
