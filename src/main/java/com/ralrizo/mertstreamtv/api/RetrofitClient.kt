/*
 * Builds and keeps the app's API clients. createApi (and its other names: getApi, create,
 * createXtreamApi, xtreamApi, createService, b) picks the client for an account from its URL and
 * user the way the login screens store them: "demo" is the offline demo, a MAC address as user is
 * a Stalker portal, an account saved with a server kind is Plex, Jellyfin or Emby, a playlist
 * URL or the "M3U" user is a local M3U import, and anything else is an Xtream server, reached
 * through Retrofit with the local M3U copy as fallback. Clients are kept per URL and user until
 * resetClients. TMDB and the sports guide have one client each; the sports-guide server is
 * taken from the system property sports.api.base.
 */
package com.ralrizo.mertstreamtv.api

import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.sports.SportsApi
import com.ralrizo.mertstreamtv.utils.FallbackDns
import com.ralrizo.mertstreamtv.utils.UniversalPlaylistEngine
import com.ralrizo.mertstreamtv.utils.UserAgentInterceptor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    private const val TMDB_BASE_URL = "https://api.themoviedb.org/3/"
    private const val DEFAULT_SPORTS_BASE_URL = "https://sports.invalid/"

    private val macRegex = Regex("^(_)?([0-9a-fA-F]{2}[:-]){5}([0-9a-fA-F]{2})$")

    private val clients = ConcurrentHashMap<String, XtreamApi>()

    /** The Retrofit instance of the Xtream client built last. */
    @JvmField
    var retrofit: Retrofit? = null

    private val sharedHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .dns(FallbackDns.instance)
            .addInterceptor(UserAgentInterceptor())
            .build()
    }

    fun getHttpClient(): OkHttpClient = sharedHttpClient

    /**
     * The Xtream base URL of a server address: scheme added when missing, an endpoint file such as
     * player_api.php removed, ending in "/". Playlist URLs (with a query or an .m3u file) are only
     * trimmed and given a scheme.
     */
    fun normalizeUrl(url: String): String {
        val clean = e(url)
        if (clean.isEmpty() || clean.contains('?') || !clean.startsWith("http")) return clean
        val lower = clean.lowercase()
        if (lower.endsWith(".m3u") || lower.endsWith(".m3u8")) return clean
        var base = clean.removeSuffix("/")
        for (endpoint in listOf("/player_api.php", "/xmltv.php", "/get.php", "/panel_api.php")) {
            if (base.lowercase().endsWith(endpoint)) base = base.dropLast(endpoint.length)
        }
        return "$base/"
    }

    /** The address as typed, trimmed, with http:// when it has no scheme. */
    fun e(url: String): String {
        val trimmed = url.trim()
        if (trimmed.isEmpty() || trimmed.contains("://")) return trimmed
        return "http://$trimmed"
    }

    fun createApi(url: String, username: String): XtreamApi =
        clients.getOrPut("${url.trim()}|${username.trim()}") { buildApi(url, username) }

    fun getApi(url: String, username: String): XtreamApi = createApi(url, username)

    fun create(url: String, username: String): XtreamApi = createApi(url, username)

    fun createXtreamApi(url: String, username: String): XtreamApi = createApi(url, username)

    fun xtreamApi(url: String, username: String): XtreamApi = createApi(url, username)

    fun b(url: String, username: String): XtreamApi = createApi(url, username)

    @JvmStatic
    fun createService(url: String, username: String): XtreamApi = createApi(url, username)

    fun resetClients() {
        clients.clear()
        retrofit = null
    }

    private fun buildApi(url: String, username: String): XtreamApi {
        val app = MertStreamApp.getInstance()
        val user = username.trim()
        if (url.trim().equals("demo", ignoreCase = true)) return DemoXtreamApi()
        if (macRegex.matches(user)) return LocalStalkerXtreamApi(app, e(url), user)
        val serverAccount = MediaServer.findAccount(app, url, username)
        when (serverAccount?.serverKind) {
            "plex" -> return PlexXtreamApi(app, serverAccount)
            "jellyfin", "emby" -> return MediaServerXtreamApi(app, serverAccount)
        }
        val base = normalizeUrl(url)
        if (user == "M3U" || !base.startsWith("http") || UniversalPlaylistEngine.isPlaylistUrl(base, user)) {
            return LocalM3uXtreamApi(app, base)
        }
        val xtreamRetrofit = Retrofit.Builder()
            .baseUrl(base)
            .client(sharedHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        retrofit = xtreamRetrofit
        return PlaceholderFilteringXtreamApi(
            AutoFallbackXtreamApi(app, base, xtreamRetrofit.create(XtreamApi::class.java), LocalM3uXtreamApi(app, base))
        )
    }

    private var tmdbClient: Pair<String, TmdbApi>? = null

    /** At BASE/api.themoviedb.org/3/ when the system property outside.hosts.base is BASE (stand-ins). */
    @get:JvmName("tmdbApiInstance")
    val tmdbApi: TmdbApi
        @Synchronized get() {
            val base = System.getProperty("outside.hosts.base")?.let { it.removeSuffix("/") + "/api.themoviedb.org/3/" } ?: TMDB_BASE_URL
            tmdbClient?.takeIf { it.first == base }?.let { return it.second }
            return Retrofit.Builder()
                .baseUrl(base)
                .client(sharedHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(TmdbApi::class.java)
                .also { tmdbClient = base to it }
        }

    fun tmdbApi(): TmdbApi = tmdbApi

    fun createTmdbApi(): TmdbApi = tmdbApi

    fun getTmdbApi(): TmdbApi = tmdbApi

    fun getApi(): TmdbApi = tmdbApi

    fun d(): TmdbApi = tmdbApi

    private var sportsClient: Pair<String, SportsApi>? = null

    /** The client for the sports-guide server that sports.api.base names now (a new one when it changes). */
    val sportsApi: SportsApi
        get() {
            val base = (System.getProperty("sports.api.base") ?: DEFAULT_SPORTS_BASE_URL).removeSuffix("/") + "/"
            sportsClient?.takeIf { it.first == base }?.let { return it.second }
            return Retrofit.Builder()
                .baseUrl(base)
                .client(sharedHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(SportsApi::class.java)
                .also { sportsClient = base to it }
        }

    fun sportsApi(): SportsApi = sportsApi

    fun getApiService(): SportsApi = sportsApi
}
