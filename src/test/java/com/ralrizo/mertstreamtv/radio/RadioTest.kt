package com.ralrizo.mertstreamtv.radio

import android.os.Looper
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.ScreenDriver
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.api.XtreamApi
import com.ralrizo.mertstreamtv.model.Category
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubprovider.ProviderServer

/** Radio stations from the stub provider, and play/pause through RadioPlayer as the station cells call it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MertStreamApp::class)
class RadioTest {

    private lateinit var server: ProviderServer
    private lateinit var base: String
    private val context get() = RuntimeEnvironment.getApplication() as MertStreamApp

    // The stub's live categories carry no radio name; this one shows its "Kids" category as a radio one.
    private class RadioNamedApi(private val real: XtreamApi) : XtreamApi by real {
        override suspend fun getLiveCategories(username: String, password: String): List<Category> =
            real.getLiveCategories(username, password)
                .map { if (it.categoryName == "Kids") it.copy(categoryName = "TÜRKİYE RADYO") else it }
    }

    private fun load() = runBlocking {
        RadioRepository.load(context, RadioNamedApi(RetrofitClient.createApi(base, "demo")), "demo", "demo123") {
            "$base/live/demo/demo123/${it.streamId}.ts"
        }
    }

    @Before
    fun startServer() {
        server = ProviderServer.start(0)
        RetrofitClient.resetClients()
        base = server.baseUrl()
    }

    @After
    fun stopServer() {
        RadioPlayer.generation++
        RadioPlayer.jobs.forEach { it.cancel() }
        RadioPlayer.jobs.clear()
        RadioPlayer.player?.release()
        RadioPlayer.player = null
        RadioPlayer.mediaSession?.release()
        RadioPlayer.mediaSession = null
        // The player state written by the test reaches Compose's UI dispatcher through a main-looper
        // message; Robolectric drops pending messages after a test, which would leave that
        // process-wide dispatcher waiting for ever and stop the effects of every later screen.
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
    }

    @Test
    fun stationsComeFromCategoriesNamedRadio() {
        assertEquals(
            listOf(RadioStation(301, "Stub Kids", "Stub Kids", null, "TÜRKİYE RADYO", "$base/live/demo/demo123/301.ts")),
            load(),
        )
    }

    @Test
    fun providerWithoutRadioCategoryGivesAnEmptyList() = runBlocking {
        val stations = mutableStateOf<List<RadioStation>?>(null)
        loadStations(base, "demo", context, "demo123", stations)
        assertEquals(emptyList<RadioStation>(), stations.value)
    }

    @Test
    fun screenShowsNoChannelsWhenTheProviderHasNoRadio() {
        val screen = ScreenDriver { RadioScreen(base, "demo", "demo123", null) {} }
        assertTrue(screen.waitUntil { screen.hasText("No channels") })
        screen.close()
    }

    @Test
    fun clickingAStationCellPlaysIt() {
        val stations = load()
        val screen = ScreenDriver { StationGrid(stations, mutableStateOf(emptySet()), "demo", Modifier.fillMaxSize()) }
        assertTrue(screen.waitUntil { screen.hasText("Stub Kids") })
        screen.click("Stub Kids")
        assertEquals(stations.single(), RadioPlayer.currentStation.value)
        assertTrue(RadioPlayer.player!!.playWhenReady)
        screen.close()
    }

    @Test
    fun lockedRadioCategoryIsLeftOut() {
        PrefsHelper.setLockedIds(context, "live", setOf("3"), null)
        assertTrue(load().isEmpty())
    }

    @Test
    fun playThenPauseAndResume() {
        val station = load().single()
        RadioPlayer.play(context, station)
        val player = RadioPlayer.player!!
        repeat(50) { if (!player.playWhenReady) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        assertEquals(station, RadioPlayer.currentStation.value)
        assertTrue(player.playWhenReady)
        assertEquals("$base/live/demo/demo123/301.ts", player.currentMediaItem?.localConfiguration?.uri.toString().substringBefore('?'))

        RadioPlayer.togglePlayback()
        assertFalse(player.playWhenReady)
        assertEquals(RadioPlayer.Status.PAUSED, RadioPlayer.currentStatus())

        RadioPlayer.togglePlayback()
        assertTrue(player.playWhenReady)
        assertTrue(RadioPlayer.currentStatus() in setOf(RadioPlayer.Status.BUFFERING, RadioPlayer.Status.PLAYING))
    }
}
