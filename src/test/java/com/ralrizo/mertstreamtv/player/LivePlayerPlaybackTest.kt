package com.ralrizo.mertstreamtv.player

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.LocalStalkerXtreamApi
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.utils.UniversalPlaylistEngine
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubprovider.ProviderServer
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Base64
import java.util.Collections
import java.util.Date
import java.util.Locale
import kotlin.math.ceil

/**
 * Playback of live and VOD streams: the stream URL each account type builds reaches
 * ExoPlayer and plays the stub provider's stream, with the headers StreamRoutingInterceptor adds,
 * and playback errors follow the recovery rules of LivePlayerViewModel.
 */
@RunWith(RobolectricTestRunner::class)
class LivePlayerPlaybackTest {

    companion object {
        private lateinit var server: ProviderServer

        @BeforeClass
        @JvmStatic
        fun startProvider() {
            server = ProviderServer.start(0)
        }

        @AfterClass
        @JvmStatic
        fun stopProvider() {
            server.stop()
        }
    }

    private lateinit var app: Application
    private lateinit var base: String
    private var vm: LivePlayerViewModel? = null

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        base = server.baseUrl()
        PlayerMediaItemHelper.bypassUrls.clear()
        PlayerMediaItemHelper.lastFailureTimes.clear()
    }

    @After
    fun tearDown() {
        vm?.stopWithTiming()
    }

    private fun prefs() = app.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)

    private fun newViewModel(): LivePlayerViewModel = LivePlayerViewModel(app).also { vm = it }

    /** Runs the main looper (and with it the view model's coroutines and the fake clock) until [done]. */
    private fun runUntil(timeoutMs: Long = 30_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "condition not reached in ${timeoutMs} ms" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** The player has read the provider's stream at [path] and is ready to play it. */
    private fun plays(path: String): Boolean = vm!!.player.let {
        it.playbackState == Player.STATE_READY && it.currentMediaItem?.localConfiguration?.uri.toString().startsWith(base + path)
    }

    @Test
    fun avSyncSwitchTunesTheDelayFromTheFirstFrameAndTheAudioStart() {
        prefs().edit().putBoolean("audio_sync_enabled", true).commit()
        val model = newViewModel()
        // No decoder here renders a frame or starts audio: the player's analytics collector gets
        // the two events as the renderers report them, the audio start in the same instant.
        model.player.analyticsCollector.onRenderedFirstFrame(Any(), 0L)
        model.player.analyticsCollector.onAudioPositionAdvancing(0L)

        assertEquals(60L, model.audioSyncProcessor!!.delayMs)
    }

    @Test
    fun xtreamLiveChannelIsFetchedFromProvider() {
        val model = newViewModel()
        model.playLive("$base/", "demo", "demo123", LiveStream(streamId = 101, name = "Stub News 24"))

        assertEquals("$base/live/demo/demo123/101.ts", model.currentStreamUrl.value)
        runUntil { plays("/live/demo/demo123/101.ts") }
        assertNull(model.playbackError.value)
    }

    @Test
    fun hlsPreferenceAsksForPlaylist() {
        prefs().edit().putString("live_stream_format", "hls").commit()
        val model = newViewModel()
        model.playLive(base, "demo", "demo123", LiveStream(streamId = 201))

        assertEquals("$base/live/demo/demo123/201.m3u8", model.currentStreamUrl.value)
        runUntil { plays("/live/demo/demo123/201.m3u8") }
    }

    @Test
    fun m3uChannelPlaysItsOwnUrl() {
        val model = newViewModel()
        val own = "$base/live/guest/guest456/301.ts"
        model.playLive("http://other.invalid", "x", "y", LiveStream(streamId = 301, customUrl = own))

        assertEquals(own, model.currentStreamUrl.value)
        runUntil { plays("/live/guest/guest456/301.ts") }
    }

    @Test
    fun timeshiftUrlStartsOnFiveMinuteBoundaryAndPlaysArchive() {
        val model = newViewModel()
        val channel = LiveStream(streamId = 101, tvArchive = 1, tvArchiveDuration = "3")
        val target = System.currentTimeMillis() - 2 * 60 * 60 * 1000L
        model.playTimeshiftAt(base, "demo", "demo123", channel, target, "World Today")

        val start = target - target % 300_000L
        val safeNow = System.currentTimeMillis() - 3 * 60 * 1000L
        val url = model.currentStreamUrl.value!!
        val minutes = url.removePrefix("$base/timeshift/demo/demo123/").substringBefore('/').toLong()
        val expectedMinutes = ceil((safeNow - start) / 60_000.0).toLong()
        assertTrue("minutes $minutes vs $expectedMinutes", minutes in expectedMinutes - 1..expectedMinutes)
        val stamp = SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).format(Date(start))
        assertEquals("$base/timeshift/demo/demo123/$minutes/$stamp/101.ts", url)
        assertTrue(model.isTimeshifting.value)
        assertEquals("World Today", model.timeshiftProgramTitle.value)

        runUntil { plays("/timeshift/demo/demo123/$minutes/") }
    }

    @Test
    fun timeshiftTargetWithinLagPlaysLive() {
        val model = newViewModel()
        val channel = LiveStream(streamId = 102, tvArchiveDuration = "3")
        model.playTimeshiftAt(base, "demo", "demo123", channel, System.currentTimeMillis() - 60_000L, null)

        assertFalse(model.isTimeshifting.value)
        assertEquals("$base/live/demo/demo123/102.ts", model.currentStreamUrl.value)
    }

    @Test
    fun failedArchiveFallsBackToLiveOnSecondError() {
        val model = newViewModel()
        // Channel 102 keeps no archive, so the provider answers the timeshift path with 404.
        val channel = LiveStream(streamId = 102, tvArchiveDuration = "3")
        model.playTimeshiftAt(base, "demo", "demo123", channel, System.currentTimeMillis() - 60 * 60 * 1000L, "Local Desk")
        assertTrue(model.isTimeshifting.value)

        runUntil(60_000) { !model.isTimeshifting.value }
        assertEquals("$base/live/demo/demo123/102.ts", model.currentStreamUrl.value)
        runUntil { plays("/live/demo/demo123/102.ts") }
    }

    @Test
    fun categoryChannelsAreFetchedOnceThenServedFromCache() {
        val model = newViewModel()
        model.fetchCategories(app, base, "demo", "demo123")
        runUntil { model.categoryList.value.any { it.categoryId == "2" } }
        assertTrue(model.categoryList.value.map { it.categoryName }.containsAll(listOf("News", "Sports", "Kids")))

        model.loadChannelsForCategory(base, "demo", "demo123", "2", emptyList())
        assertTrue(model.isCategoryLoading.value)
        runUntil { !model.isCategoryLoading.value }
        assertEquals(setOf(201, 202), model.streamList.value.map { it.streamId }.toSet())
        assertEquals("2", model.selectedCategoryId)
        assertTrue(model.isCategoryLoaded("2"))
    }

    @Test
    fun vodFilesGetTheirContainerType() {
        assertEquals(MimeTypes.VIDEO_MP4, PlayerMediaItemHelper.guessMimeType("$base/movie/demo/demo123/1001.mp4"))
        assertEquals(MimeTypes.VIDEO_MATROSKA, PlayerMediaItemHelper.guessMimeType("$base/movie/demo/demo123/1002.mkv"))
        assertEquals(MimeTypes.APPLICATION_M3U8, PlayerMediaItemHelper.guessMimeType("$base/live/demo/demo123/101.m3u8"))
        assertEquals(MimeTypes.VIDEO_MP2T, PlayerMediaItemHelper.guessMimeType("$base/live/demo/demo123/101"))
        assertNull(PlayerMediaItemHelper.guessMimeType("$base/xmltv.php"))

        val model = newViewModel()
        model.playStream("$base/movie/demo/demo123/1001.mp4", muted = false)
        runUntil { plays("/movie/demo/demo123/1001.mp4") }
    }

    @Test
    fun stalkerMovieIsResolvedThroughCreateLink() {
        val mac = "00:1A:79:00:00:01"
        // The portal's listing hands out this command for movie 1001; the app keeps it per id.
        val cmd = Base64.getUrlEncoder().withoutPadding().encodeToString("""{"type":"movie","id":1001}""".toByteArray())
        LocalStalkerXtreamApi.cacheStreamCommand("1001", cmd)
        val item = runBlocking { PlayerMediaItemHelper.createMediaItemResilient("$base/movie/$mac/x/1001.mp4") }

        val uri = item.localConfiguration!!.uri
        assertEquals("/movie/demo/demo123/1001.mp4", uri.path)
        assertEquals(MimeTypes.VIDEO_MP4, item.localConfiguration!!.mimeType)
    }

    @Test
    fun stalkerLiveChannelPlaysTheCreateLinkUrl() {
        val mac = "00:1A:79:00:00:01"
        PrefsHelper.setUsername(app, mac)
        PrefsHelper.setServerUrl(app, "$base/c/")
        // The portal's channel list gives this command for channel 101; the app keeps it per id.
        LocalStalkerXtreamApi.cacheStreamCommand("101", "ffrt http://localhost/ch/101")
        val model = newViewModel()
        model.playLive("$base/c/", mac, "x", LiveStream(streamId = 101))

        assertEquals("$base/c/live/$mac/x/101.ts", model.currentStreamUrl.value)
        runUntil { plays("/live/demo/demo123/101.ts") }
    }

    private fun sentRequests(url: String): List<Request> {
        val sent = Collections.synchronizedList(mutableListOf<Request>())
        val client = OkHttpClient.Builder()
            .addInterceptor(StreamRoutingInterceptor())
            .addNetworkInterceptor { chain -> sent.add(chain.request()); chain.proceed(chain.request()) }
            .build()
        client.newCall(Request.Builder().url(url).build()).execute().close()
        return sent
    }

    @Test
    fun xtreamRequestCarriesPlayerUserAgentOnly() {
        PrefsHelper.setUsername(app, "demo")
        PrefsHelper.setServerUrl(app, base)

        val sent = sentRequests("$base/live/demo/demo123/101.ts")
        assertEquals(1, sent.size)
        assertEquals(UniversalPlaylistEngine.currentUserAgent, sent[0].header("User-Agent"))
        assertNull(sent[0].header("Referer"))
        assertNull(sent[0].header("Cookie"))
    }

    @Test
    fun stalkerAccountRequestLooksLikeMagBox() {
        val mac = "00:1A:79:00:00:01"
        PrefsHelper.setUsername(app, mac)
        PrefsHelper.setServerUrl(app, "$base/c/")

        val request = sentRequests("$base/live/demo/demo123/101.ts").single()
        assertTrue(request.header("User-Agent")!!.contains("MAG250"))
        assertEquals("Model: MAG250; Link: WiFi", request.header("X-User-Agent"))
        assertTrue(request.header("Cookie")!!.startsWith("mac=$mac;"))
        assertEquals("$base/c/", request.header("Referer"))
    }

    @Test
    fun macQueryParameterGetsPortalHeaders() {
        PrefsHelper.setUsername(app, "demo")
        val request = sentRequests("$base/live/demo/demo123/101.ts?mac=00:1A:79:00:00:02").single()
        assertTrue(request.header("Cookie")!!.startsWith("mac=00:1A:79:00:00:02;"))
        assertEquals("$base/c/", request.header("Referer"))
    }

    @Test
    fun refusedStreamTriesOtherAgentsOnceThenCoolsDown() {
        PrefsHelper.setUsername(app, "demo")
        val agents = UniversalPlaylistEngine.userAgents.size

        // Wrong password: the provider answers 401, so every other agent is tried with and
        // without a referer, and the first agent again with a referer.
        val first = sentRequests("$base/live/demo/wrong/101.ts")
        assertEquals(agents * 2, first.size)
        assertEquals(setOf(null, "$base/"), first.map { it.header("Referer") }.toSet())

        // Within five minutes of a failed round the host gets no new round.
        assertEquals(1, sentRequests("$base/live/demo/wrong/101.ts").size)
    }

    @Test
    fun unrecognizedStreamIsRetriedUntilTheLimitThenReported() {
        val model = newViewModel()
        // XMLTV is no media container: each error alternates between the one-time playlist bypass
        // and a counted retry, and with no max preference five retries are made.
        val url = "$base/xmltv.php?username=demo&password=demo123"
        model.playStream(url, muted = false)

        runUntil(90_000) { model.playbackError.value != null }
        assertEquals("Stream unavailable after 5 retries", model.playbackError.value!!.message)
        assertFalse(PlayerMediaItemHelper.isBypassUrl(url))
    }

    @Test
    fun retryMaxPreferenceLowersTheLimit() {
        prefs().edit().putInt("live_retry_max", 2).commit()
        val model = newViewModel()
        model.playStream("$base/xmltv.php?username=demo&password=demo123", muted = false)

        runUntil(60_000) { model.playbackError.value != null }
        assertEquals("Stream unavailable after 2 retries", model.playbackError.value!!.message)
    }
}
