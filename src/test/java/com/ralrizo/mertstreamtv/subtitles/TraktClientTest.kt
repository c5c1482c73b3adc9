package com.ralrizo.mertstreamtv.subtitles

import android.app.Application
import android.content.Context
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.mutableStateOf
import com.ralrizo.mertstreamtv.ScreenDriver
import com.ralrizo.mertstreamtv.ui.theme.TraktAccountItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TraktClientTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer
    private var tokenPolls = 0
    private val scrobbles = ArrayList<Pair<String, JSONObject>>()

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { ex ->
            val body = ex.requestBody.readBytes().decodeToString()
            val path = ex.requestURI.path
            val (code, reply) = when {
                path == "/oauth/device/code" -> 200 to """{"device_code":"dev-1","user_code":"AB12CD","verification_url":"https://trakt.tv/activate","expires_in":600,"interval":5}"""
                path == "/oauth/device/token" -> if (++tokenPolls == 1) 400 to "" else 200 to """{"access_token":"tok-1","refresh_token":"ref-1"}"""
                path == "/users/settings" && ex.requestHeaders.getFirst("Authorization") == "Bearer tok-1" -> 200 to """{"user":{"username":"ana"}}"""
                path.startsWith("/scrobble/") -> { scrobbles.add(path.removePrefix("/scrobble/") to JSONObject(body)); 201 to "{}" }
                else -> 404 to ""
            }
            val bytes = reply.toByteArray()
            ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        TraktClient.baseUrl = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun deviceLoginThenScrobble() = runBlocking {
        assertFalse(TraktClient.isLoggedIn(context))
        val code = TraktClient.requestDeviceCode().getOrThrow()
        assertEquals("AB12CD", code.userCode)
        assertEquals(TraktClient.Poll.Pending, TraktClient.pollToken(context, code.code))
        assertEquals(TraktClient.Poll.Done("ana"), TraktClient.pollToken(context, code.code))
        assertTrue(TraktClient.isLoggedIn(context))
        assertEquals("ana", context.getSharedPreferences("trakt_prefs", 0).getString("username", null))

        assertTrue(TraktClient.scrobble(context, "start", "Dune", 2021, null, null, 12.5))
        assertTrue(TraktClient.scrobble(context, "stop", "Some Show", null, 2, 5, 100.0))
        val (action, movie) = scrobbles[0]
        assertEquals("start", action)
        assertEquals(2021, movie.getJSONObject("movie").getInt("year"))
        assertEquals(12.5, movie.getDouble("progress"), 0.0)
        assertEquals(5, scrobbles[1].second.getJSONObject("episode").getInt("number"))
        assertEquals("Some Show", scrobbles[1].second.getJSONObject("show").getString("title"))
    }

    @Test
    fun connectRowWhenSignedOutShowsTheDeviceCode() {
        val screen = ScreenDriver {
            LazyColumn { item { TraktAccountItem(context, mutableStateOf(false), mutableStateOf<String?>(null)) } }
        }
        screen.click("Connect Trakt")
        assertTrue(screen.waitUntil(5_000) { screen.hasText("AB12CD") })
        screen.close()
    }

    @Test
    fun refusedAndExpiredCodesEndThePoll() = runBlocking {
        server.removeContext("/")
        server.createContext("/oauth/device/token") { ex ->
            ex.sendResponseHeaders(if (tokenPolls++ == 0) 418 else 410, -1); ex.close()
        }
        assertEquals(TraktClient.Poll.Denied, TraktClient.pollToken(context, "x"))
        assertEquals(TraktClient.Poll.Expired, TraktClient.pollToken(context, "x"))
        assertFalse(TraktClient.scrobble(context, "start", "Dune", 2021, null, null, 1.0))
    }
}
