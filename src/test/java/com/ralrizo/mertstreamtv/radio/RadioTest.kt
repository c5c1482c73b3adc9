package com.ralrizo.mertstreamtv.radio

import android.os.Looper
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.ScreenDriver
import com.ralrizo.mertstreamtv.api.RetrofitClient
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

/**
 * Radio stations from the stub provider's radio categories, played from the radio screen,
 * and play/pause through RadioPlayer as the station cells call it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MertStreamApp::class)
class RadioTest {

    private lateinit var server: ProviderServer
    private lateinit var base: String
    private val context get() = RuntimeEnvironment.getApplication() as MertStreamApp

    private fun load() = runBlocking {
        RadioRepository.load(context, RetrofitClient.createApi(base, "demo"), "demo", "demo123") {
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

    private fun station(id: Int, name: String, category: String) =
        RadioStation(id, name, name, null, category, "$base/live/demo/demo123/$id.ts")

    @Test
    fun stationsComeFromCategoriesNamedRadio() {
        // "TÜRKİYE RADYO" counts once its marks are folded; News, Sports and Kids don't
        assertEquals(
            listOf(station(402, "Harbour Radio", "Radio Hits"), station(401, "Stub FM", "Radio Hits"), station(501, "Stub Radyo", "TÜRKİYE RADYO")),
            load(),
        )
    }

    @Test
    fun lockedRadioCategoryIsLeftOut() {
        PrefsHelper.setLockedIds(context, "live", setOf("4"), null)
        assertEquals(listOf(501), load().map { it.streamId })
    }

    @Test
    fun stationChosenOnTheScreenPlays() {
        val screen = ScreenDriver { RadioScreen(base, "demo", "demo123", null) {} }
        assertTrue(screen.waitUntil { screen.hasText("Harbour Radio") })
        screen.click("Harbour Radio")
        assertEquals(402, RadioPlayer.currentStation.value?.streamId)
        // and goes to the head of the account's listening history, which home's recent radios row reads
        assertEquals(402, RadioHistory.getHistory(context, RadioHistory.historyKey(context, base, "demo")).first().streamId)
        // the stand-in's stream is read and played: the player leaves buffering and its position runs
        assertTrue(screen.waitUntil { RadioPlayer.currentStatus() == RadioPlayer.Status.PLAYING && RadioPlayer.player!!.currentPosition > 0 })
        screen.close()
    }

    @Test
    fun screenShowsNoChannelsWhenEveryRadioCategoryIsLockedAndRetryAsksAgain() {
        PrefsHelper.setLockedIds(context, "live", setOf("4", "5"), null)
        val screen = ScreenDriver { RadioScreen(base, "demo", "demo123", null) {} }
        assertTrue(screen.waitUntil { screen.hasText("No channels") })
        // Retry asks the server again: with the radio category unlocked its stations show
        PrefsHelper.setLockedIds(context, "live", setOf("5"), null)
        screen.click("Retry")
        assertTrue(screen.waitUntil { screen.hasText("Harbour Radio") })
        screen.close()
    }

    @Test
    fun playThenPauseAndResume() {
        val station = load().first()
        RadioPlayer.play(context, station)
        val player = RadioPlayer.player!!
        repeat(50) { if (!player.playWhenReady) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        assertEquals(station, RadioPlayer.currentStation.value)
        assertTrue(player.playWhenReady)
        assertEquals("$base/live/demo/demo123/402.ts", player.currentMediaItem?.localConfiguration?.uri.toString().substringBefore('?'))

        RadioPlayer.togglePlayback()
        assertFalse(player.playWhenReady)
        assertEquals(RadioPlayer.Status.PAUSED, RadioPlayer.currentStatus())

        RadioPlayer.togglePlayback()
        assertTrue(player.playWhenReady)
        assertTrue(RadioPlayer.currentStatus() in setOf(RadioPlayer.Status.BUFFERING, RadioPlayer.Status.PLAYING))
    }
}
