package com.ralrizo.mertstreamtv.subtitles

import android.app.Application
import android.content.Context
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OpenSubtitlesClientTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer
    private var lastQuery: String? = null

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val base = "http://127.0.0.1:%d"
        server.createContext("/") { ex ->
            val authorized = ex.requestHeaders.getFirst("Authorization") == "Bearer os-token"
            val (code, reply) = when (ex.requestURI.path) {
                "/login" -> if (ex.requestBody.readBytes().decodeToString().contains("\"secret\"")) 200 to """{"token":"os-token"}""" else 401 to """{"message":"Invalid credentials"}"""
                "/subtitles" -> {
                    lastQuery = ex.requestURI.query
                    if (!authorized) 401 to """{"message":"token expired"}"""
                    else 200 to """{"data":[{"attributes":{"language":"tr","release":"Dune.2021.1080p","download_count":321,"hearing_impaired":false,"files":[{"file_id":77,"file_name":"Dune.srt"}]}}]}"""
                }
                "/download" -> 200 to """{"link":"${base.format(server.address.port)}/files/77","file_name":"Dune.tr.srt"}"""
                "/files/77" -> 200 to "1\n00:00:01,000 --> 00:00:02,000\nMerhaba\n"
                else -> 404 to ""
            }
            val bytes = reply.toByteArray()
            ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        OpenSubtitlesClient.baseUrl = base.format(server.address.port)
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun loginSearchAndDownload() = runBlocking {
        assertTrue(OpenSubtitlesClient.login(context, "ana", "secret") is OpenSubtitlesClient.Outcome.Ok)
        assertEquals("os-token", context.getSharedPreferences("opensubtitles_prefs", 0).getString("token", null))

        val found = OpenSubtitlesClient.search(context, 2021, null, null, "Dune", "tr,en")
        val list = (found as OpenSubtitlesClient.Outcome.Ok).value
        assertEquals(listOf(OpenSubtitlesClient.SubtitleResult(77, "tr", "Dune.2021.1080p", 321, false)), list)
        assertTrue(lastQuery!!.contains("year=2021") && lastQuery!!.contains("languages=tr,en"))

        val file = (OpenSubtitlesClient.download(context, 77) as OpenSubtitlesClient.Outcome.Ok).value
        assertTrue(file.readText().contains("Merhaba"))
    }

    @Test
    fun wrongPasswordAndMissingTokenFail() = runBlocking {
        val login = OpenSubtitlesClient.login(context, "ana", "wrong")
        assertEquals(OpenSubtitlesClient.Outcome.Fail(401, "Invalid credentials"), login)
        val search = OpenSubtitlesClient.search(context, null, 1, 2, "Show", null)
        assertEquals(401, (search as OpenSubtitlesClient.Outcome.Fail).code)
        assertTrue(lastQuery!!.contains("season_number=1") && !lastQuery!!.contains("languages"))
    }
}
