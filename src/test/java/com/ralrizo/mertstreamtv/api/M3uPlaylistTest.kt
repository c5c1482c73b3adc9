package com.ralrizo.mertstreamtv.api

import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.XtreamApiProvider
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
import stubprovider.ProviderServer
import java.io.BufferedReader
import java.io.StringReader

/** An M3U playlist account ("M3U" user) parsed into categories and channels by the local M3U client. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MertStreamApp::class)
class M3uPlaylistTest {

    private lateinit var server: ProviderServer

    @Before
    fun startServer() {
        server = ProviderServer.start(0)
        RetrofitClient.resetClients()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun playlistUrlIsParsedIntoCategoriesAndChannels() = runBlocking {
        val url = server.baseUrl() + "/get.php?username=demo&password=demo123&type=m3u&output=ts"
        val api = XtreamApiProvider(url, "M3U").run()

        assertEquals(listOf("News", "Sports", "Kids", "Radio Hits", "TÜRKİYE RADYO"), api.getLiveCategories("M3U", "").map { it.categoryName })
        val news = api.getLiveStreams("M3U", "", "News")
        assertEquals(listOf("Stub News 24", "Stub Info"), news.map { it.name })
        assertTrue(news.all { it.customUrl!!.startsWith(server.baseUrl() + "/live/demo/demo123/") })

        val movies = api.getVodStreams("M3U", "", null, null, null)
        assertTrue(movies.map { it.name }.containsAll(listOf("Night Runner", "Quiet Summer")))
        val series = api.getSeriesStreams("M3U", "", null, null, null)
        assertTrue(series.any { it.name == "Harbour Town" })
    }

    @Test
    fun anUppercaseMoviesGroupWithoutATypePathIsStoredAsMovies() {
        val db = M3uDatabaseHelper.getDatabase(RuntimeEnvironment.getApplication())
        val playlist = "http://playlist.example/list.m3u"
        val text = "#EXTM3U\n#EXTINF:-1 group-title=\"MOVIES\",Night Runner\nhttp://cdn.example/night.mp4\n"
        LocalM3uParser.parseAndInsertStreams(BufferedReader(StringReader(text)), db.writableDatabase, playlist, HashMap<String, Int>() to 0, HashMap())
        assertEquals(listOf("Night Runner"), db.getStreams(-1, 0, playlist, "vod", null).map { it.name })
    }
}
