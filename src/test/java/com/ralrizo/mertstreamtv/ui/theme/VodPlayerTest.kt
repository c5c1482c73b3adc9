package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.os.Looper
import android.media.audiofx.LoudnessEnhancer
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.ui.PlayerView
import androidx.test.platform.app.InstrumentationRegistry
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.MainActivity
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.sendFromSessionPhone
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ScreenDriver
import com.ralrizo.mertstreamtv.api.MediaServer
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.loadTypeApi
import com.ralrizo.mertstreamtv.player.AudioEffectManager
import com.ralrizo.mertstreamtv.model.Episode
import com.ralrizo.mertstreamtv.subtitles.TraktClient
import java.io.File
import kotlinx.coroutines.MainScope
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
 * The player route (VideoPlayerScreen with the arguments
 * ScreenRouteContent.showPlayer passes), opened with what the detail screen hands over: the URL
 * MediaServer.playUrl builds for the stub provider (demo/demo123) and the series' episodes from
 * its API. The stand-in serves every stream as a three-minute WAV, so a movie plays, seeks and
 * resumes on it; the next-episode rules use a shorter local WAV file. OK pauses and resumes it. Subtitles and scrobbling run against the
 * provider's OpenSubtitles and Trakt stand-ins. The menu sets the sleep timer. The
 * cast entry opens the route chooser (no Chromecast here).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MertStreamApp::class, qualifiers = "w960dp-h540dp-land-television-mdpi")
class VodPlayerTest {
    private lateinit var provider: ProviderServer
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val base get() = provider.baseUrl().removeSuffix("/")
    private var pipRequests = 0
    private val inPip = mutableStateOf(false)
    private val screens = mutableListOf<ScreenDriver>()

    /** What the detail screen's play button hands to the route. */
    private data class Played(val contentId: Int, val url: String, val title: String, val ext: String?, val episodes: List<Episode>?, val type: String)

    @Before
    fun start() {
        provider = ProviderServer.start(0)
        RetrofitClient.resetClients()
        ScreenDriver.useStubAccount(context, base)
        System.setProperty("outside.hosts.base", provider.baseUrl())
    }

    @After
    fun stop() {
        // closing a screen releases its ExoPlayer; a player left running stalls the next test's player
        screens.forEach { it.close() }
        System.clearProperty("outside.hosts.base")
        provider.stop()
    }

    private fun movie(id: Int, title: String) =
        Played(id, MediaServer.playUrl(context, base, "demo", "demo123", "movie", id.toString(), "mp4"), title, "mp4", null, "vod")

    private fun seriesEpisodes(id: Int): List<Episode> = runBlocking {
        val api = loadTypeApi(mutableStateOf(Triple("$base/", "demo", "demo123")))
        api.getSeriesInfo("demo", "demo123", id).episodes!!.toSortedMap().values.flatten()
    }

    /** The player route as ScreenRouteContent.showPlayer draws it; index is episodeIndexState. */
    @Composable
    private fun PlayerRoute(p: Played, index: MutableIntState) {
        val episodes = p.episodes
        val i = index.intValue
        val episode = episodes?.getOrNull(i)
        val series = p.type == "series"
        var url by remember { mutableStateOf(p.url) }
        // stepping to another episode stores its URL as ScreenRouteContent.playEpisode does
        fun step(to: Int) {
            url = MediaServer.playUrl(context, base, "demo", "demo123", "series", episodes!![to].id, episodes[to].extension)
            index.intValue = to
        }
        VideoPlayerScreen(
            url,
            episode?.id ?: p.contentId.toString(),
            episode?.title ?: p.title,
            if (series) p.contentId.toString() else null,
            if (series) p.title else null,
            episode?.season ?: 1,
            episode?.episodeNum?.toIntOrNull() ?: 0,
            "",
            if (!episodes.isNullOrEmpty() && !(series && i >= episodes.size - 1)) {
                { step((i + 1) % episodes.size) }
            } else {
                null
            },
            if (!episodes.isNullOrEmpty() && (!series || i > 0)) {
                { step(if (i > 0) i - 1 else episodes.size - 1) }
            } else {
                null
            },
            {},
            { pipRequests++ },
            inPip.value,
            0,
            {},
            {},
            {},
            {},
            p.ext,
            false,
            false,
            {},
            {}
        )
    }

    // the app's activity is an AppCompatActivity; the cast route chooser is a fragment dialog and needs one
    private fun open(p: Played, index: MutableIntState = mutableIntStateOf(0), host: Class<out AppCompatActivity> = AppCompatActivity::class.java): ScreenDriver {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        return ScreenDriver(host) { PlayerRoute(p, index) }.also { screens.add(it) }
    }

    /** The PlayerView in the window of the screen opened last (a closed screen's may linger). */
    private fun playerView(): PlayerView {
        fun find(v: View): PlayerView? =
            v as? PlayerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(screens.last().activity.window.decorView)!!
    }

    private fun player(): ExoPlayer = playerView().player as ExoPlayer

    private fun resumeOf(id: String) = context.getSharedPreferences("app_stream_prefs", 0).getLong("resume_$id", 0L)

    /**
     * Silence as 8 kHz mono A-law: a media file whose duration the player knows. Robolectric has no
     * A-law decoder, so no audio track is played and the position follows the test's clock; PCM
     * would count as played as fast as it is written.
     */
    private fun wav(seconds: Int): String {
        val rate = 8000
        val data = rate * seconds
        val f = File.createTempFile("silence_$seconds", ".wav", context.cacheDir)
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + data); put("WAVE".toByteArray())
            put("fmt ".toByteArray()); putInt(16); putShort(6); putShort(1); putInt(rate); putInt(rate); putShort(1); putShort(8)
            put("data".toByteArray()); putInt(data)
        }.array()
        f.writeBytes(header + ByteArray(data) { 0xD5.toByte() })
        return f.toURI().toString()
    }

    @Test
    fun movieFromTheDetailPlaysAndSeeksWithTheRemote() {
        val p = movie(1001, "Night Runner")
        val screen = open(p)
        assertTrue(screen.waitUntil { player().currentMediaItem?.localConfiguration?.uri.toString() == p.url })
        assertTrue(screen.hasText("Night Runner"))
        // the stand-in's stream plays: the player reads its length and the position runs
        assertTrue(screen.waitUntil { player().isPlaying && player().duration > 60_000L })
        screen.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(screen.waitUntil { player().currentPosition >= 10_000L })
        screen.key(KeyEvent.KEYCODE_DPAD_LEFT)
        assertTrue(screen.waitUntil { player().currentPosition < 10_000L })
    }

    @Test
    fun okPausesAPlayingMovieAndResumesIt() {
        val screen = open(movie(1001, "Night Runner"))
        assertTrue(screen.waitUntil { player().isPlaying })
        screen.key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(screen.waitUntil { !player().playWhenReady })
        screen.key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(screen.waitUntil { player().isPlaying })
    }

    @Test
    fun remotePauseFromThePhonePausesAPlayingMovie() {
        // in the app's activity, whose own listener drives the live player
        val screen = open(movie(1002, "Iron Harbour"), host = MainActivity::class.java)
        assertTrue(screen.waitUntil { player().isPlaying && MertStreamApp.sessionSyncManager.deviceState.port != 0 })
        // the phone's command to this TV's sync server, as LiveRoutesStartTest sends it
        sendFromSessionPhone("""{"type":"COMMAND","command":"pause"}""")
        assertTrue(screen.waitUntil { !player().playWhenReady })
    }

    @Test
    fun mediaPlayPauseKeyPausesAPlayingMovie() {
        val screen = open(movie(1001, "Night Runner"))
        assertTrue(screen.waitUntil { player().isPlaying })
        screen.key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        assertTrue(screen.waitUntil { !player().playWhenReady })
    }

    @Test
    fun controlsNextButtonPlaysTheNextEpisode() {
        val episodes = seriesEpisodes(5001)
        val url = MediaServer.playUrl(context, base, "demo", "demo123", "series", episodes[0].id, episodes[0].extension)
        val index = mutableIntStateOf(0)
        val screen = open(Played(5001, url, "Harbour Town", episodes[0].extension, episodes, "series"), index)
        assertTrue(screen.waitUntil { player().currentMediaItem?.localConfiguration?.uri.toString() == url })
        // from the seek bar down to play/pause, then right past fast-forward to Next
        for (code in listOf(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)) screen.key(code)
        val next = MediaServer.playUrl(context, base, "demo", "demo123", "series", episodes[1].id, episodes[1].extension)
        assertTrue(screen.waitUntil { player().currentMediaItem?.localConfiguration?.uri.toString() == next })
    }

    @Test
    fun okOnTheControlsFastForwardMovesAPausedMovieOn() {
        val screen = open(movie(1001, "Night Runner"))
        assertTrue(screen.waitUntil { player().isPlaying && player().duration > 60_000L })
        // from the seek bar down to play/pause, which pauses, then right to fast-forward and a short OK
        for (code in listOf(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT)) screen.key(code)
        assertTrue(screen.waitUntil { !player().playWhenReady })
        val at = player().currentPosition
        screen.key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(screen.waitUntil { player().currentPosition >= at + 9_000L })
    }

    @Test
    fun timestampDiscontinuityReloadsTheUrlWhereItStood() {
        val player = ExoPlayer.Builder(context).build()
        player.setMediaItem(MediaItem.fromUri("$base/movie/demo/demo123/1001.mp4"))
        player.seekTo(30_000L)
        val listener = PlayerErrorListener(player, MainScope(), "$base/movie/demo/demo123/1002.mp4")
        val at = AnalyticsListener.EventTime(0L, Timeline.EMPTY, 0, null, 0L, Timeline.EMPTY, 0, null, 0L, 0L)
        listener.onPlayerError(at, PlaybackException("Source error", null, PlaybackException.ERROR_CODE_IO_UNSPECIFIED))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("1001.mp4"))
        listener.onPlayerError(at, PlaybackException("Unexpected audio track timestamp discontinuity", null, PlaybackException.ERROR_CODE_UNSPECIFIED))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("1002.mp4"))
        assertEquals(30_000L, player.currentPosition)
        player.release()
    }

    @Test
    fun backHidesTheControlsAndOkBringsThemBack() {
        val p = movie(1001, "Night Runner")
        val screen = open(p)
        assertTrue(screen.waitUntil { player().currentMediaItem?.localConfiguration?.uri.toString() == p.url })
        screen.key(KeyEvent.KEYCODE_BACK)
        assertTrue(screen.waitUntil { !screen.hasText("Night Runner") })
        screen.key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(screen.waitUntil { screen.hasText("Night Runner") })
    }

    @Test
    fun seriesEpisodeFromTheDetailPlaysItsUrl() {
        val episodes = seriesEpisodes(5001)
        val second = episodes[1]
        val url = MediaServer.playUrl(context, base, "demo", "demo123", "series", second.id!!, second.extension)
        val screen = open(Played(5001, url, "Harbour Town", second.extension, episodes, "series"), mutableIntStateOf(1))
        assertTrue(screen.waitUntil { player().currentMediaItem?.localConfiguration?.uri.toString() == url })
        assertTrue(screen.hasText("Harbour Town"))
    }

    @Test
    fun menuChangesTheSpeedOfThePlayer() {
        val screen = open(movie(1002, "Iron Harbour"))
        screen.key(KeyEvent.KEYCODE_MENU)
        screen.click("1.0x")
        screen.click("1.5x")
        assertTrue(screen.waitUntil { player().playbackParameters.speed == 1.5f })
    }

    @Test
    fun menuCyclesTheAspectRatio() {
        val screen = open(movie(1001, "Night Runner"))
        val before = PrefsHelper.getResizeMode(context)
        screen.key(KeyEvent.KEYCODE_MENU)
        screen.click(AppStrings.getLocalizedString(context, R.string.player_menu_resize))
        assertEquals((before + 1) % 5, PrefsHelper.getResizeMode(context))
        assertTrue(screen.waitUntil { playerView().resizeMode == (before + 1) % 5 })
    }

    @Test
    fun menuTurnsSubtitlesOff() {
        val screen = open(movie(1001, "Night Runner"))
        screen.key(KeyEvent.KEYCODE_MENU)
        screen.click(AppStrings.getLocalizedString(context, R.string.player_menu_subtitles))
        screen.click(AppStrings.getLocalizedString(context, R.string.off))
        assertTrue(screen.waitUntil { C.TRACK_TYPE_TEXT in player().trackSelectionParameters.disabledTrackTypes })
    }

    @Test
    fun menuSubListHoldsTheFocusWhileTheControlsShow() {
        val screen = open(movie(1002, "Iron Harbour"))
        // playback opens with the controls up and the focus on their seek bar (a node with no text)
        assertTrue(screen.waitUntil { player().isPlaying && screen.focusedText() == "" })
        screen.key(KeyEvent.KEYCODE_MENU)
        screen.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        screen.key(KeyEvent.KEYCODE_DPAD_CENTER)
        // the audio track list takes the focus and keeps it: the seek bar doesn't take it back
        assertTrue(screen.waitUntil { screen.focusedText()?.contains("Track") == true })
        screen.idle(500)
        assertTrue(screen.focusedText()!!.contains("Track"))
        // Right from the one-entry list doesn't leave the menu for the controls' buttons beneath it
        screen.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        screen.idle(500)
        assertTrue(screen.focusedText()!!.contains("Track"))
    }

    @Test
    fun subtitlesPanelLeadsDownToItsTrackListAndTheNamedStyleValues() {
        val screen = open(movie(1001, "Night Runner"))
        screen.key(KeyEvent.KEYCODE_MENU)
        screen.click(AppStrings.getLocalizedString(context, R.string.player_menu_subtitles))
        screen.click(AppStrings.getLocalizedString(context, R.string.subtitle_style_option))
        val subtitlesHeader = AppStrings.getLocalizedString(context, R.string.player_subtitle_style_header).uppercase()
        assertTrue(screen.waitUntil { screen.hasText(subtitlesHeader) })
        // the audio row takes focus; down from it reaches the subtitle row, then the style entry
        assertTrue(screen.waitUntil { screen.focusedText()?.let { it.isNotEmpty() && subtitlesHeader !in it } == true })
        screen.key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(AppStrings.getLocalizedString(context, R.string.off), screen.focusedText())
        screen.key(KeyEvent.KEYCODE_DPAD_DOWN)
        screen.key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(screen.waitUntil { screen.hasText(PrefsHelper.getSubtitleColorLabel(context, "Beyaz")) && !screen.hasText("Beyaz") })
    }

    @Test
    fun settingsPanelTurnsOnAudioBoostDialogueBoostAndNightMode() {
        val screen = open(movie(1001, "Night Runner"))
        screen.key(KeyEvent.KEYCODE_MENU)
        screen.click(AppStrings.getLocalizedString(context, R.string.player_menu_settings))
        // the boost shows Off while unset; the first press turns it on
        screen.click(AppStrings.getLocalizedString(context, R.string.audio_boost))
        assertEquals("low", PrefsHelper.getAudioBoost(context))
        screen.click(AppStrings.getLocalizedString(context, R.string.dialog_boost))
        screen.click(AppStrings.getLocalizedString(context, R.string.night_mode))
        assertTrue(PrefsHelper.isDialogBoost(context))
        assertTrue(PrefsHelper.isNightMode(context))
    }

    @Test
    fun audioBoostReachesThePlayersAudioSession() {
        PrefsHelper.setAudioBoost(context, "high")
        val screen = open(movie(1001, "Night Runner"))
        assertTrue(screen.waitUntil { player().audioSessionId != C.AUDIO_SESSION_ID_UNSET })
        // the effects AudioEffectManager holds are bound to the player's session (Robolectric keeps
        // no list of them at SDK 35; the enhancer's enabled flag and gain are its shadow's)
        fun held(name: String) = AudioEffectManager::class.java.getDeclaredField(name).apply { isAccessible = true }.get(AudioEffectManager)
        assertTrue(screen.waitUntil { held("audioSessionId") == player().audioSessionId })
        val boost = held("loudnessEnhancer") as LoudnessEnhancer
        assertTrue(boost.enabled)
        assertEquals(500f, boost.targetGain)
    }

    @Test
    fun backFromTheSettingsPanelLeavesTheRemoteInTheMenu() {
        val screen = open(movie(1001, "Night Runner"))
        screen.key(KeyEvent.KEYCODE_MENU)
        screen.click(AppStrings.getLocalizedString(context, R.string.player_menu_settings))
        screen.key(KeyEvent.KEYCODE_BACK)
        assertTrue(screen.waitUntil { screen.focusedText() == "1.0x" })
        screen.key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(screen.waitUntil { screen.hasText("0.5x") })
    }

    @Test
    fun menuAsksForPictureInPicture() {
        val screen = open(movie(1001, "Night Runner"))
        screen.key(KeyEvent.KEYCODE_MENU)
        screen.click("PiP")
        assertEquals(1, pipRequests)
        assertFalse(screen.hasText("1.0x"))
    }

    @Test
    fun pictureInPictureHidesTheControlsAndTheMenu() {
        val screen = open(movie(1001, "Night Runner"))
        screen.key(KeyEvent.KEYCODE_MENU)
        assertTrue(screen.hasText("1.0x"))
        inPip.value = true
        assertTrue(screen.waitUntil { !screen.hasText("Night Runner") && !screen.hasText("1.0x") })
    }

    @Test
    fun menuTitleEntryOpensTheInfoPanel() {
        val screen = open(movie(1001, "Night Runner"))
        screen.key(KeyEvent.KEYCODE_MENU)
        assertTrue(screen.hasText(AppStrings.getLocalizedString(context, R.string.menu_screen_off)))
        screen.click("Night Runner")
        // plot, director and cast from the provider's VOD info and TMDB, both stand-ins
        assertTrue(screen.waitUntil { screen.hasText("A courier races across the city before dawn.") })
    }

    @Test
    fun menuCastEntryOpensTheRouteChooser() {
        // no Chromecast here: the chooser opening is the result
        val screen = open(movie(1001, "Night Runner"))
        screen.key(KeyEvent.KEYCODE_MENU)
        screen.click(AppStrings.getLocalizedString(context, R.string.player_menu_cast))
        val fragments = (screen.activity as AppCompatActivity).supportFragmentManager
        assertTrue(screen.waitUntil { fragments.findFragmentByTag("android.support.v7.mediarouter:MediaRouteChooserDialogFragment") != null })
    }

    @Test
    fun subtitleIsFoundDownloadedAndShown() {
        val screen = open(movie(1001, "Night Runner"))
        screen.key(KeyEvent.KEYCODE_MENU)
        screen.click(AppStrings.getLocalizedString(context, R.string.player_menu_subtitles))
        screen.click(AppStrings.getLocalizedString(context, R.string.subtitles_search_online))
        // no OpenSubtitles token yet: the dialog asks for the account first, and a wrong one is refused
        assertTrue(screen.waitUntil { screen.hasText(AppStrings.getLocalizedString(context, R.string.opensubs_login_hint)) })
        screen.type(0, "demo")
        screen.type(1, "wrong")
        screen.click(AppStrings.getLocalizedString(context, R.string.opensubs_login_button))
        assertTrue(screen.waitUntil { screen.hasText(AppStrings.getLocalizedString(context, R.string.opensubs_login_failed)) })
        screen.type(1, "demo123")
        screen.click(AppStrings.getLocalizedString(context, R.string.opensubs_login_button))
        // the search for the title finds its subtitle; the chosen one is downloaded and shown in the player
        assertTrue(screen.waitUntil { screen.hasText("Night.Runner.2019.1080p.WEB") })
        screen.click("Night.Runner.2019.1080p.WEB")
        assertTrue(screen.waitUntil { player().currentCues.cues.any { it.text.toString().startsWith("Night Runner [en]") } })
    }

    @Test
    fun traktSignInThenPlayPauseAndStopAreScrobbled() {
        var connected: String? = null
        val dialog = ScreenDriver { TraktLoginDialog({}, { connected = it }) }
        val userCode = Regex("[A-Z0-9]{8}")
        assertTrue(dialog.waitUntil { dialog.texts().any { userCode.matches(it) } })
        // the code is entered on trakt.tv/activate from another device
        ScreenDriver.postForm(
            provider.baseUrl() + "/trakt.tv/activate",
            listOf("code" to dialog.texts().first { userCode.matches(it) }, "login" to "demo", "password" to "demo123")
        )
        dialog.idle(5_500) // the next poll, five seconds on
        assertTrue(dialog.waitUntil { connected == "demo" })
        dialog.close()

        val screen = open(movie(1002, "Iron Harbour"))
        assertTrue(screen.waitUntil { provider.traktScrobbles().any { it.startsWith("start ") && "Iron Harbour" in it } })
        // leaving the screen pauses the player (the activity pauses), then ends the scrobble
        screens.remove(screen)
        screen.close()
        assertTrue(screen.waitUntil { provider.traktScrobbles().map { it.substringBefore(' ') } == listOf("start", "pause", "stop") })
    }

    @Test
    fun scrobbleSwitchedOffSendsNothing() {
        val code = runBlocking { TraktClient.requestDeviceCode().getOrThrow() }
        ScreenDriver.postForm(
            provider.baseUrl() + "/trakt.tv/activate",
            listOf("code" to code.userCode, "login" to "demo", "password" to "demo123")
        )
        assertEquals(TraktClient.Poll.Done("demo"), runBlocking { TraktClient.pollToken(context, code.code) })
        context.getSharedPreferences("trakt_prefs", 0).edit().putBoolean("scrobble_enabled", false).commit()
        val screen = open(movie(1002, "Iron Harbour"))
        assertTrue(screen.waitUntil { player().isPlaying })
        screens.remove(screen)
        screen.close()
        assertFalse(screen.waitUntil(1_500) { provider.traktScrobbles().isNotEmpty() })
    }

    @Test
    fun statsOverlayShowsWhenStatsForNerdsIsOn() {
        PrefsHelper.setStatsForNerds(context, true)
        val screen = open(movie(1001, "Night Runner"))
        assertTrue(screen.hasText("Bitrate:"))
        assertTrue(screen.hasText("Dropped:"))
    }

    @Test
    fun menuStatsRowTurnsTheOverlayOnAndOff() {
        val screen = open(movie(1001, "Night Runner"))
        screen.key(KeyEvent.KEYCODE_MENU)
        val stats = AppStrings.getLocalizedString(context, R.string.toggle_stats_for_nerds)
        // the remote walks the menu's row to its last entry and presses OK on it
        repeat(12) { if (screen.focusedText()?.contains(stats) != true) screen.key(KeyEvent.KEYCODE_DPAD_RIGHT) }
        screen.key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(PrefsHelper.isStatsForNerds(context))
        assertTrue(screen.waitUntil { screen.hasText("Bitrate:") })
        screen.click(stats)
        assertFalse(PrefsHelper.isStatsForNerds(context))
        assertTrue(screen.waitUntil { !screen.hasText("Bitrate:") })
    }

    @Test
    fun menuSetsTheSleepTimer() {
        val screen = open(movie(1001, "Night Runner"))
        screen.key(KeyEvent.KEYCODE_MENU)
        val sleep = AppStrings.getLocalizedString(context, R.string.shortcut_sleep_timer)
        screen.click(sleep)
        screen.click(sleep)
        assertTrue(screen.hasText("$sleep 30 min"))
    }

    @Test
    fun savedPositionIsOfferedAndResumed() {
        context.getSharedPreferences("app_stream_prefs", 0).edit().putLong("resume_1003", 30_000L).commit()
        // the stand-in's movie stream, which answers byte ranges, so the resume seek lands
        val screen = open(movie(1003, "Quiet Summer"))
        screen.click(AppStrings.getLocalizedString(context, R.string.player_resume_continue))
        assertTrue(screen.waitUntil { player().currentPosition >= 30_000L })
        // a step forward is saved under the same key by the once-a-second progress loop
        screen.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(screen.waitUntil { resumeOf("1003") >= 40_000L })
    }

    @Test
    fun restartingForgetsTheSavedPosition() {
        context.getSharedPreferences("app_stream_prefs", 0).edit().putLong("resume_1004", 45_000L).commit()
        val screen = open(movie(1004, "Letters Home"))
        screen.click(AppStrings.getLocalizedString(context, R.string.player_button_restart))
        assertTrue(resumeOf("1004") < 45_000L)
        assertTrue(player().currentPosition < 45_000L)
    }

    @Test
    fun nextEpisodeCardInTheLastMinuteMovesToTheNextEpisode() {
        val episodes = seriesEpisodes(5001)
        val index = mutableIntStateOf(0)
        val screen = open(Played(5001, wav(70), "Harbour Town", "wav", episodes, "series"), index)
        assertTrue(screen.waitUntil { player().duration in 1..70_000 })
        // 70 s long: 10 s steps reach the last minute (a step sent before the screen has focus is lost);
        // the card takes focus and shows the seconds left
        fun card() = screen.focusedText()?.toIntOrNull()
        repeat(3) {
            if (card() == null) {
                screen.key(KeyEvent.KEYCODE_DPAD_RIGHT)
                screen.waitUntil(3_000) { card() != null }
            }
        }
        assertTrue(screen.waitUntil { card() != null })
        screen.click(card().toString())
        assertEquals(1, index.intValue)
        val next = MediaServer.playUrl(context, base, "demo", "demo123", "series", episodes[1].id, episodes[1].extension)
        assertTrue(screen.waitUntil { player().currentMediaItem?.localConfiguration?.uri.toString() == next })
    }

    @Test
    fun lastEpisodeOfASeriesOffersNoNextEpisode() {
        val episodes = seriesEpisodes(5001)
        val index = mutableIntStateOf(episodes.size - 1)
        val screen = open(Played(5001, wav(70), "Harbour Town", "wav", episodes, "series"), index)
        assertTrue(screen.waitUntil { player().duration in 1..70_000 })
        screen.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        screen.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        screen.idle(1500)
        assertEquals(null, screen.focusedText()?.toIntOrNull())
        assertEquals(episodes.size - 1, index.intValue)
    }
}
