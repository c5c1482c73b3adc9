package com.ralrizo.mertstreamtv

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.platform.ViewRootForTest
import androidx.lifecycle.ViewModelProvider
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ralrizo.mertstreamtv.epg.EpgManager
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.utils.MemoryTvProvider
import com.ralrizo.mertstreamtv.utils.TvChannelHelper
import android.media.tv.TvContract
import org.robolectric.Robolectric
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubprovider.ProviderServer

/**
 * The live routes from the program's start: MainActivity opened with a route (as a launcher
 * shortcut does) shows the live design chosen in the settings, or the EPG guide, and plays the
 * last channel of the account from the stub provider.
 */
@RunWith(RobolectricTestRunner::class)
class LiveRoutesStartTest {
    private lateinit var server: ProviderServer
    private val app get() = ApplicationProvider.getApplicationContext<MertStreamApp>()
    private val programmes = listOf("Morning Report", "World Today", "Business Hour", "Evening Bulletin")

    @Before
    fun setUp() {
        server = ProviderServer.start(0)
        ScreenDriver.resetComposeMainDispatcher()
        MainActivity.sInitialized = false
        // the buffering spinner would otherwise animate forever (no decoder here)
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        PrefsHelper.saveAccounts(app, arrayListOf(Account(server.baseUrl(), "demo", "demo123", "Stub")))
        PrefsHelper.setServerUrl(app, server.baseUrl())
        PrefsHelper.setUsername(app, "demo")
        PrefsHelper.setPassword(app, "demo123")
        PrefsHelper.setLastCategoryId(app, "1")
        PrefsHelper.setLastChannelId(app, 101)
        PrefsHelper.addToHistory(app, RecentItem("101", "Stub News 24", "", "live", "1"), null)
    }

    @After
    fun tearDown() {
        server.stop()
        // the PIN opens an unlock window for the whole process; later tests start locked
        PrefsHelper.clearParentUnlocked()
    }

    /** Starts MainActivity with the route and runs it until [until] gives a value; the activity is then closed. */
    private fun <T> start(route: String, until: (MainActivity) -> T?): T? =
        start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java).putExtra("route", route), until)

    /** Starts MainActivity with the intent, as above. */
    private fun <T> start(intent: Intent, until: (MainActivity) -> T?): T? {
        var result: T? = null
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            val end = System.currentTimeMillis() + 60_000
            while (result == null && System.currentTimeMillis() < end) {
                Snapshot.sendApplyNotifications()
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                roots().filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
                Thread.sleep(10)
                scenario.onActivity { result = until(it) }
            }
        }
        Snapshot.sendApplyNotifications()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        return result
    }

    private fun roots(): List<View> = windowViews()

    private fun texts(): List<String> {
        val texts = windowTexts().toMutableList()
        roots().filterIsInstance<android.widget.TextView>().forEach { texts.add(it.text.toString()) }
        return texts
    }

    private fun playing(): String? =
        roots().filterIsInstance<PlayerView>().firstNotNullOfOrNull { it.player?.currentMediaItem?.localConfiguration?.uri?.toString() }

    private val liveUrl get() = "${server.baseUrl()}/live/demo/demo123/101.${PrefsHelper.getLiveStreamExtension()}"

    @Test
    fun liveOpensTheClassicGuideByDefaultAndPlaysTheLastChannel() {
        val seen = start("live") { activity ->
            val shown = texts()
            Triple(activity.currentRoute, playing(), shown).takeIf {
                playing() == liveUrl && shown.any { it.contains("Stub News 24") } && programmes.any { p -> shown.any { it.contains(p) } }
            }
        }
        assertEquals("live_epg_classic", seen?.first)
    }

    @Test
    fun modernDesignOpensTheFullScreenPlayer() {
        app.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString("live_screen_design", "modern").commit()
        val route = start("live") { activity -> activity.currentRoute.takeIf { playing() == liveUrl } }
        assertEquals("live_player", route)
    }

    @Test
    fun epgGuideRouteShowsTheXmltvGuide() {
        val shown = start("epg_guide") { activity ->
            texts().takeIf { t -> activity.currentRoute == "epg_guide" && t.any { it.contains("Stub News 24") } && programmes.any { p -> t.any { it.contains(p) } } }
        }
        assertTrue(shown.toString(), shown != null)
    }

    @Test
    fun watchNowOnTheProgrammeOnAirPlaysItsChannel() {
        var step = 0
        val seen = start("epg_guide") { activity ->
            val now = System.currentTimeMillis()
            val onAir = EpgManager.findPrograms(LiveStream(streamId = 101, epgChannelId = "news24.stub", name = "Stub News 24"))
                .firstOrNull { it.startMillis <= now && now < it.endMillis }?.title
            val watch = app.getString(R.string.program_detail_watch_now)
            when {
                step == 0 && onAir != null && texts().any { it.contains(onAir) } -> { clickInWindows(onAir); step = 1 }
                step == 1 && texts().contains(watch) -> { clickInWindows(watch); step = 2 }
            }
            activity.currentRoute.takeIf { it == "player" && playing() == liveUrl && texts().contains("Stub News 24") }
        }
        assertEquals("player", seen)
    }

    @Test
    fun aRemotePauseAndZapReachTheClassicGuide() {
        val tv = MertStreamApp.sessionSyncManager!!
        var step = 0
        val seen = start("live") { activity ->
            val player = ViewModelProvider(activity)[LivePlayerViewModel::class.java].player
            when {
                // the guide's listener hands the player commands it doesn't take to MainActivity's
                step == 0 && playing() == liveUrl && player.playWhenReady && tv.deviceState.port != 0 -> { sendCommand("pause", "", ""); step = 1 }
                step == 1 && !player.playWhenReady -> { sendCommand("zapToChannel", "stream_id", "102"); step = 2 }
            }
            activity.currentRoute.takeIf { step == 2 && playing() == liveUrl.replace("/101.", "/102.") && PrefsHelper.getLastChannelId(app) == 102 }
        }
        assertEquals("live_epg_classic", seen)
    }

    @Test
    fun aRemoteZapReachesTheFullScreenGuide() {
        var sent = false
        val seen = start("live_epg") { activity ->
            if (!sent && playing() == liveUrl && MertStreamApp.sessionSyncManager!!.deviceState.port != 0) { sendCommand("zapToChannel", "stream_id", "102"); sent = true }
            activity.currentRoute.takeIf { sent && playing() == liveUrl.replace("/101.", "/102.") && texts().any { it.contains("Stub Info") } }
        }
        assertEquals("live_epg", seen)
    }

    /** The phone of the session sends the command with one extra to this TV's sync server. */
    private fun sendCommand(command: String, key: String, value: String) =
        sendFromSessionPhone("""{"type":"COMMAND","command":"$command","extra":"{\"$key\":\"$value\"}"}""")

    @Test
    fun aRemoteServerSwitchMakesTheClassicGuidePlayTheOtherAccount() {
        val guest = Account(server.baseUrl(), "guest", "guest456", "Guest")
        PrefsHelper.saveAccount(app, guest)
        var step = 0
        val played = start("live") { _ ->
            when {
                step == 0 && playing() == liveUrl && channelRow("Stub Info") != null && MertStreamApp.sessionSyncManager!!.deviceState.port != 0 -> {
                    // the guide skips a reload of the category that it loaded less than 500 ms ago
                    Thread.sleep(600)
                    sendCommand("switchServer", "credential_id", PrefsHelper.accountKey(guest))
                    step = 1
                }
                step == 1 && PrefsHelper.getUsername(app) == "guest" -> step = 2
                // the switched guide's list: picking a channel plays it on the other account
                step == 2 -> channelRow("Stub Info")?.let { it.performClick(); step = 3 }
            }
            playing()?.takeIf { step == 3 && it.endsWith("/102.${PrefsHelper.getLiveStreamExtension()}") }
        }
        assertEquals("${server.baseUrl()}/live/guest/guest456/102.${PrefsHelper.getLiveStreamExtension()}", played)
    }

    /** The row of the classic guide's channel list that shows the name. */
    private fun channelRow(name: String): TextView? =
        roots().filterIsInstance<TextView>().firstOrNull { it.text.endsWith(". $name") }

    /** Starts on the classic guide and presses OK on the channel it plays; [until] then runs on each tick. */
    private fun <T> okOnThePlayingChannel(until: (MainActivity) -> T?): T? {
        var pressed = false
        return start("live") { activity ->
            if (!pressed) {
                if (playing() != liveUrl) return@start null
                channelRow("Stub News 24")?.performClick() ?: return@start null
                pressed = true
            }
            until(activity)
        }
    }

    @Test
    fun okOnThePlayingChannelOfTheClassicGuideOpensItFullScreen() {
        val seen = okOnThePlayingChannel { activity -> activity.currentRoute.takeIf { it == "live_epg" && playing() == liveUrl } }
        assertEquals("live_epg", seen)
    }

    @Test
    fun withAnExternalPlayerChosenOkHandsThePlayingChannelToIt() {
        app.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString("live_player", "VLC Player").commit()
        val intent = okOnThePlayingChannel { activity ->
            org.robolectric.Shadows.shadowOf(app).nextStartedActivity?.also { assertEquals("live_epg_classic", activity.currentRoute) }
        }
        assertEquals("org.videolan.vlc", intent?.`package`)
        assertEquals(liveUrl, intent?.dataString)
        assertEquals("Stub News 24", intent?.getStringExtra("title"))
    }

    @Test
    fun aLockedChannelAsksForThePinBeforeFullScreen() {
        app.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit()
            .putString("parent_pass", "1234")
            .putStringSet("locked_favs_" + PrefsHelper.getCanonicalSuffix(app), setOf("101")).commit()
        var step = 0
        val seen = okOnThePlayingChannel { activity ->
            val nodes = windowRoots().flatMap { allNodes(it) }
            val pinField = nodes.firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
            when {
                step == 0 && pinField != null -> {
                    assertEquals("live_epg_classic", activity.currentRoute)
                    pinField.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("1234"))
                    step = 1
                }
                step == 1 -> {
                    nodes.first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == app.getString(R.string.confirm) } == true }
                        .let { generateSequence(it) { n -> n.parent }.first { n -> n.config.getOrNull(SemanticsActions.OnClick) != null } }
                        .config[SemanticsActions.OnClick].action!!.invoke()
                    step = 2
                }
            }
            activity.currentRoute.takeIf { step == 2 && it == "live_epg" }
        }
        assertEquals("live_epg", seen)
    }

    @Test
    fun theStatsShortcutShowsTheStreamStatsOnTheFullScreenGuide() {
        var sent = false
        val shown = okOnThePlayingChannel { activity ->
            if (activity.currentRoute != "live_epg") return@okOnThePlayingChannel null
            if (!sent) {
                // what the launcher shortcut "stats" delivers to the running activity
                activity.H(Intent(Intent.ACTION_VIEW).setClass(app, MainActivity::class.java).putExtra("action", "stats"))
                sent = true
            }
            texts().firstOrNull { it.startsWith("Stream: ") }
        }
        assertEquals("Stream: " + PrefsHelper.getLiveStreamExtension().uppercase(), shown)
        assertTrue(PrefsHelper.isStatsForNerds(app))
    }

    @Test
    fun aLiveProgrammeOfTheTvHomeScreenChannelOpensItsChannel() {
        val tv = Robolectric.setupContentProvider(MemoryTvProvider::class.java, TvContract.AUTHORITY)
        // watched after 101: the guide would otherwise open on it
        PrefsHelper.addToHistory(app, RecentItem("102", "Stub Info", "", "live", "1"), null)
        TvChannelHelper.initializeChannels(app)
        val uri = tv.programs.values.first { it.getAsString(TvContract.PreviewPrograms.COLUMN_TITLE) == "Stub News 24" }
            .getAsString(TvContract.PreviewPrograms.COLUMN_INTENT_URI)
        val seen = start(Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)) { activity -> activity.currentRoute.takeIf { playing() == liveUrl } }
        assertEquals("live_epg_classic", seen)
    }

    @Test
    fun aSeriesProgrammeOfTheTvHomeScreenChannelOpensItsDetailPage() {
        val tv = Robolectric.setupContentProvider(MemoryTvProvider::class.java, TvContract.AUTHORITY)
        PrefsHelper.addToHistory(app, RecentItem("5001", "Harbour Town", "", "series"), null)
        TvChannelHelper.initializeChannels(app)
        val uri = tv.programs.values.first { it.getAsString(TvContract.PreviewPrograms.COLUMN_TITLE) == "Harbour Town" }
            .getAsString(TvContract.PreviewPrograms.COLUMN_INTENT_URI)
        val seen = start(Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)) { activity ->
            texts().takeIf { t -> activity.currentRoute == "content_detail" && "Harbour Town" in t && "1. Arrival" in t }
        }
        assertTrue(seen.toString(), seen != null)
    }

    private fun allNodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { allNodes(it) }

    /** Sends a remote key to the window; an unhandled arrow moves focus (or gives it) as Android's ViewRootImpl does. */
    private fun press(activity: MainActivity, code: Int) {
        val root = activity.window.decorView
        val now = SystemClock.uptimeMillis()
        val handled = root.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
        root.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
        val direction = mapOf(
            KeyEvent.KEYCODE_DPAD_UP to View.FOCUS_UP, KeyEvent.KEYCODE_DPAD_DOWN to View.FOCUS_DOWN,
            KeyEvent.KEYCODE_DPAD_RIGHT to View.FOCUS_RIGHT
        )[code]
        if (!handled && direction != null) root.findFocus()?.focusSearch(direction)?.requestFocus(direction) ?: root.restoreDefaultFocus()
    }

    private var waited = 0

    /**
     * Whether the classic guide's focus stands on a channel, ready for [keys] (which begin with DOWN
     * from the first channel). The guide focuses the channel row and the category row in effects
     * whose order varies; from the category, RIGHT leads to a channel, and from the second one the
     * DOWN is already done.
     */
    private fun onChannel(activity: MainActivity, focus: TextView?, keys: ArrayDeque<Int>): Boolean {
        if (focus?.text == "News" && ++waited % 10 == 0) press(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        if (focus?.text == "2. Stub Info" && keys.firstOrNull() == KeyEvent.KEYCODE_DPAD_DOWN) keys.removeFirst()
        return focus?.text == "1. Stub News 24" || focus?.text == "2. Stub Info"
    }

    @Test
    fun classicGuideKeepsArrowFocusAfterAChannelIsChosen() {
        val keys = ArrayDeque(listOf(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_UP))
        var tick = 0
        val seen = start("live") { activity ->
            val focus = activity.window.decorView.findFocus() as? TextView
            if (tick == 0 && !onChannel(activity, focus, keys)) return@start null
            if (++tick % 10 == 0 && keys.isNotEmpty()) press(activity, keys.removeFirst())
            if (keys.isEmpty() && tick > 40) Pair(focus?.text?.toString(), playing()) else null
        }
        assertEquals(Pair("1. Stub News 24", liveUrl.replace("/101.", "/102.")), seen)
    }

    @Test
    fun watchedChannelPlaysMutedInTheHomePreview() {
        val watched = liveUrl.replace("/101.", "/102.")
        val keys = ArrayDeque(listOf(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        var tick = 0
        var back = 0
        val preview = start("live") { activity ->
            val focus = activity.window.decorView.findFocus() as? TextView
            if (tick == 0 && !onChannel(activity, focus, keys)) return@start null
            if (++tick % 10 == 0 && keys.isNotEmpty()) press(activity, keys.removeFirst())
            // Once the channel is saved as the last one, BACK leads home.
            if (back == 0 && PrefsHelper.getLastChannelId(app) == 102) back = tick
            if (back > 0 && tick == back + 1) press(activity, KeyEvent.KEYCODE_BACK)
            val player = activity.previewPlayerState.value ?: return@start null
            val shown = roots().filterIsInstance<PlayerView>().any { it.player === player }
            Triple(player.currentMediaItem?.localConfiguration?.uri?.toString(), player.volume, shown)
                .takeIf { back in 1 until tick && activity.currentRoute == "selection" }
        }
        assertEquals(Triple(watched, 0f, true), preview)
    }

    @Test
    fun sportsChannelPickedInTheMatchDetailPlays() {
        System.setProperty("outside.hosts.base", server.baseUrl())
        System.setProperty("sports.api.base", server.baseUrl())
        try {
            val sportUrl = liveUrl.replace("/101.", "/201.")
            var tick = 0
            // The guide's live match, then in its detail the channel that carries it.
            val route = start("sports_guide") { activity ->
                if (activity.currentRoute == "player") return@start activity.currentRoute.takeIf { playing() == sportUrl }
                val focus = windowFocusedText().orEmpty()
                if (++tick % 5 == 0) press(activity, if ("Stub Sport HD" in focus || "Harbour United" in focus) KeyEvent.KEYCODE_DPAD_CENTER else KeyEvent.KEYCODE_DPAD_DOWN)
                null
            }
            assertEquals("player", route)
        } finally {
            System.clearProperty("outside.hosts.base")
            System.clearProperty("sports.api.base")
        }
    }
}
