package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ActivityScenario
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.MainActivity
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ScreenDriver
import com.ralrizo.mertstreamtv.api.MediaServer
import com.ralrizo.mertstreamtv.clickInWindows
import com.ralrizo.mertstreamtv.windowTexts
import com.ralrizo.mertstreamtv.windowViews
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubprovider.ProviderServer

/**
 * Options chosen on the settings screen reach the screens that use them: the subtitle style the VOD
 * player applies, the simple home the home route draws, and the grid's sort direction when the grid
 * opens again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MertStreamApp::class, qualifiers = "w1600dp-h2400dp")
class SettingsReachTest {
    private lateinit var provider: ProviderServer
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val base get() = provider.baseUrl().removeSuffix("/")
    private val screens = mutableListOf<ScreenDriver>()

    @Before
    fun start() {
        provider = ProviderServer.start(0)
        ScreenDriver.useStubAccount(context, base)
    }

    @After
    fun stop() {
        screens.forEach { it.close() }
        provider.stop()
    }

    private fun screen(content: @androidx.compose.runtime.Composable () -> Unit) = ScreenDriver(content).also { screens.add(it) }

    private fun settings() = screen {
        SettingsScreen(
            onBack = {}, onLogout = {}, onAccounts = {}, onCategoryMgmt = {}, onAbout = {}, onChangelog = {}, onProfiles = {},
            onKidsMgmt = {}, onToolsHub = {}, onRefresh = {}, onAddAccount = {}, onEditAccount = {}, themeIndex = 0, onThemeIndex = {}
        )
    }

    @Test
    fun subtitleColourChosenInSettingsStylesTheVodPlayersSubtitles() {
        val settings = settings()
        settings.click(context.getString(R.string.settings_tab_player))
        settings.click(context.getString(R.string.subtitle_color_title))
        clickInWindows(PrefsHelper.getSubtitleColorLabel(context, "Sarı"))
        settings.close()
        screens.remove(settings)

        val url = MediaServer.playUrl(context, base, "demo", "demo123", "movie", "1001", "mp4")
        val player = screen {
            VideoPlayerScreen(url, "1001", "Night Runner", null, null, 1, 0, "", {}, null, null, {}, false, 0, {}, {}, {}, {}, "mp4", false, false, {}, {})
        }
        fun find(v: View): PlayerView? =
            v as? PlayerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        assertTrue(player.waitUntil { (find(player.activity.window.decorView)?.subtitleView?.tag as? SubtitleStyleState)?.color == "Sarı" })
    }

    @Test
    fun sortDirectionFlippedInTheGridIsKeptWhenTheGridOpensAgain() {
        fun grid() = screen { ContentGridScreen(base, "demo", "demo123", "10", "Action", "vod", null, null, {}) { _, _, _, _, _ -> } }
        val first = grid()
        first.click("↑")
        assertTrue(first.waitUntil { first.hasText("↓") })
        first.close()
        screens.remove(first)
        val again = grid()
        assertTrue(again.waitUntil { again.hasText("↓") })
    }

    @Test
    fun simpleHomeSwitchedOnInSettingsIsTheHomeTheAppShows() {
        MainActivity.sInitialized = false
        ScreenDriver.resetComposeMainDispatcher()
        PrefsHelper.saveAccounts(context, arrayListOf(Account(base, "demo", "demo123", "Stub")))
        val richRow = context.getString(R.string.home_row_new_movies)
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            fun waitFor(timeoutMs: Long = 30_000, cond: () -> Boolean): Boolean {
                val end = System.currentTimeMillis() + timeoutMs
                while (!cond() && System.currentTimeMillis() < end) {
                    Snapshot.sendApplyNotifications()
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                    windowViews().filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
                    Thread.sleep(10)
                }
                return cond()
            }
            assertTrue(windowTexts().toString(), waitFor { richRow in windowTexts() })
            // the settings route, opened as a shortcut's route extra opens it over home
            scenario.onActivity { it.H(Intent(context, MainActivity::class.java).putExtra("route", "settings")) }
            assertTrue(waitFor { context.getString(R.string.settings_tab_general) in windowTexts() })
            clickInWindows(context.getString(R.string.settings_tab_general))
            assertTrue(waitFor { context.getString(R.string.show_poster_rows) in windowTexts() })
            clickInWindows(context.getString(R.string.show_poster_rows))
            scenario.onActivity {
                it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            }
            val general = context.getString(R.string.settings_tab_general)
            assertTrue(waitFor { "TOOLS" in windowTexts() && general !in windowTexts() })
            // the rich home shows its rows of new titles; the simple one has none
            waitFor(2_000) { false }
            assertTrue(windowTexts().toString(), "TOOLS" in windowTexts() && richRow !in windowTexts())
        }
    }
}
