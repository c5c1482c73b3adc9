package com.ralrizo.mertstreamtv.utils

import androidx.media3.common.MimeTypes
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.LoginRequest
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.XtreamApiProvider
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.resolveRedirects
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.Collections
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubprovider.ProviderServer

/**
 * User-agent rotation of the shared client, redirect and MIME probing, and the DNS-over-HTTPS fallback.
 * A small origin here refuses agents it doesn't like and redirects; the provider stand-in serves streams
 * and answers DoH queries, reached through the system property dns.doh.url (never the resolvers' own IPs), with this
 * machine for the names that dns.local.names lists.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MertStreamApp::class)
class NetworkRobustnessTest {
    // the resolver address the build gives (pom.xml), put back after each test
    private val dohUrl: String? = System.getProperty("dns.doh.url")
    private lateinit var origin: HttpServer
    private lateinit var provider: ProviderServer
    private lateinit var base: String
    private val seenAgents = Collections.synchronizedList(mutableListOf<String>())
    private val context get() = RuntimeEnvironment.getApplication()
    private val agents = UniversalPlaylistEngine.userAgents

    @Before
    fun start() {
        provider = ProviderServer.start(0)
        origin = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        fun reply(path: String, handle: (com.sun.net.httpserver.HttpExchange) -> Int) = origin.createContext(path) { ex ->
            seenAgents.add(ex.requestHeaders.getFirst("User-Agent") ?: "")
            ex.sendResponseHeaders(handle(ex), -1)
            ex.close()
        }
        reply("/gated") { ex -> if (ex.requestHeaders.getFirst("User-Agent") == agents[2]) 200 else 403 }
        reply("/down") { 503 }
        reply("/old") { ex -> ex.responseHeaders.set("Location", "/new"); 302 }
        reply("/new") { 200 }
        origin.start()
        base = "http://127.0.0.1:${origin.address.port}"
        UniversalPlaylistEngine.currentUserAgent = agents[0]
    }

    @After
    fun stop() {
        dohUrl?.let { System.setProperty("dns.doh.url", it) } ?: System.clearProperty("dns.doh.url")
        System.clearProperty("dns.local.names")
        origin.stop(0)
        provider.stop()
        UniversalPlaylistEngine.currentUserAgent = agents[0]
    }

    private fun get(path: String) = RetrofitClient.getHttpClient().newCall(Request.Builder().url(base + path).build()).execute().use { it.code }

    private fun closedPortUrl(path: String) = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}$path"

    @Test
    fun refusedAgentRotatesUntilOneIsAcceptedAndThatOneIsKept() {
        assertEquals(200, get("/gated"))
        assertEquals(agents.take(3), seenAgents)
        assertEquals(agents[2], UniversalPlaylistEngine.currentUserAgent)
        seenAgents.clear()
        assertEquals(200, get("/gated"))
        assertEquals(listOf(agents[2]), seenAgents)
    }

    @Test
    fun whenEveryAgentIsRefusedTheLastAnswerComesBackAndTheAgentStays() {
        assertEquals(503, get("/down"))
        assertEquals(agents, seenAgents)
        assertEquals(agents[0], UniversalPlaylistEngine.currentUserAgent)
    }

    @Test
    fun accountUserAgentIsSentAsSetWithoutRotation() {
        val account = Account(base, "demo", "")
        PrefsHelper.setServerUrl(context, base)
        PrefsHelper.setUsername(context, "demo")
        PrefsHelper.setAccountUserAgent(context, account, "MyBox/1.0")
        try {
            assertEquals(403, get("/gated"))
            assertEquals(listOf("MyBox/1.0"), seenAgents)
        } finally {
            PrefsHelper.setAccountUserAgent(context, account, null)
        }
    }

    @Test
    fun redirectsResolveToTheFinalUrlAndAnUnreachableUrlStaysAsGiven() = runBlocking {
        assertEquals("$base/new", resolveRedirects("$base/old"))
        assertEquals("$base/new", UniversalPlaylistEngine.resolveFinalUrl(" $base/old "))
        assertEquals("$base/new", UniversalPlaylistEngine.resolveFinalUrl("$base/new"))
        val dead = closedPortUrl("/x")
        assertEquals(dead, resolveRedirects(dead))
        assertEquals(" $dead", UniversalPlaylistEngine.resolveFinalUrl(" $dead"))
    }

    @Test
    fun mimeTypeIsProbedForXtreamLiveAndReadFromTheUrlOtherwise() = runBlocking {
        val live = "${provider.baseUrl()}/live/demo/demo123/101.ts"
        assertEquals(MimeTypes.APPLICATION_M3U8, UniversalPlaylistEngine.detectMimeType(live, "XTREAM"))
        // A live answer that is not a stream type is played as a file.
        assertEquals("video/mp4", UniversalPlaylistEngine.detectMimeType("$base/new?from=/live/", "XTREAM"))
        assertEquals(MimeTypes.APPLICATION_M3U8, UniversalPlaylistEngine.detectMimeType("http://h/a.mpd", "M3U"))
        assertEquals(MimeTypes.APPLICATION_MPD, UniversalPlaylistEngine.detectMimeType("http://h/a.mpd", "XTREAM"))
        assertEquals("video/mp2t", UniversalPlaylistEngine.detectMimeType("http://h/movie/1.ts", "XTREAM"))
        assertEquals("application/x-mpegURL", UniversalPlaylistEngine.detectMimeType("http://h/play/1", "XTREAM"))
        assertNull(UniversalPlaylistEngine.detectMimeType(closedPortUrl("/live/1"), "XTREAM"))
    }

    @Test
    fun dnsOverHttpsAnswersForTheChosenProviderAndWhenSystemDnsFails() {
        System.setProperty("dns.doh.url", provider.baseUrl() + "/dns-query")
        System.setProperty("dns.local.names", "tv.provider-stub.invalid,live.provider-stub.invalid")
        val prefs = context.getSharedPreferences("mert_stream_prefs", 0)
        val loopback = listOf(InetAddress.getByName("127.0.0.1"))
        prefs.edit().putString("dns_provider", "quad9").commit()
        assertEquals(loopback, FallbackDns.instance.lookup("tv.provider-stub.invalid"))
        prefs.edit().putString("dns_provider", "auto").commit()
        assertEquals(loopback, FallbackDns.instance.lookup("live.provider-stub.invalid"))
    }

    @Test
    fun loginReachesAProviderThatOnlyTheDnsOverHttpsFallbackResolves() = runBlocking {
        System.setProperty("dns.doh.url", provider.baseUrl() + "/dns-query")
        System.setProperty("dns.local.names", "tv.provider-stub.invalid")
        // The fallback's resolver is kept per provider: asking another one first makes it take this address.
        FallbackDns.instance.getResolver("google")
        val api = XtreamApiProvider("http://tv.provider-stub.invalid:${provider.port()}", "demo").run()
        assertEquals(1, LoginRequest(api, "demo", "demo123").run().userInfo?.auth)
    }
}
