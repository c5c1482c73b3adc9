package com.ralrizo.mertstreamtv

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import androidx.media3.ui.PlayerView
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.ui.theme.KidsModeManagementScreen
import com.ralrizo.mertstreamtv.utils.SearchIndexManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubprovider.ProviderServer

/** The running program: MainActivity started as Android starts it, its routes and sheets. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1600dp-h2400dp")
class AccountRoutesTest {
    private val app get() = ApplicationProvider.getApplicationContext<MertStreamApp>()
    private lateinit var provider: ProviderServer

    @Before
    fun start() {
        provider = ProviderServer.start(0)
        ScreenDriver.resetComposeMainDispatcher()
        MainActivity.sInitialized = false
    }

    @After
    fun stop() {
        ScreenDriver.setPremiumForTest(app, false)
        shadowOf(Looper.getMainLooper()).idle()
        // PrefsHelper keeps the account list in a static cache, which would outlive this test's application.
        PrefsHelper.clearCaches()
        provider.stop()
    }

    /** The innermost matching nodes of every Compose window (dialogs included), in screen order. */
    private fun nodes(match: (SemanticsNode) -> Boolean): List<SemanticsNode> {
        val found = mutableListOf<SemanticsNode>()
        fun find(n: SemanticsNode): Boolean {
            val inner = n.children.map { find(it) }.any { it }
            if (!inner && match(n)) found += n
            return inner || match(n)
        }
        windowRoots().forEach { find(it) }
        return found
    }

    private fun node(match: (SemanticsNode) -> Boolean) = nodes(match).firstOrNull()

    private fun texts(n: SemanticsNode): String =
        (n.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text } ?: "") + n.children.joinToString { texts(it) }

    private fun clickables(text: String) = nodes { it.config.getOrNull(SemanticsActions.OnClick) != null && text in texts(it) }

    private fun clickable(text: String) = clickables(text).firstOrNull()

    private fun SemanticsNode.click() = config[SemanticsActions.OnClick].action!!.invoke()

    private fun launch(intent: Intent) = ActivityScenario.launch<MainActivity>(intent.setClass(app, MainActivity::class.java))

    private fun ActivityScenario<MainActivity>.route(): String? {
        var route: String? = null
        onActivity { route = it.currentRoute }
        return route
    }

    private fun waitFor(cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (!cond() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // Robolectric draws no frames: lazy lists lay out their new items here, as a frame would.
            windowViews().filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
            Thread.sleep(10)
        }
        return cond()
    }

    @Test
    fun switchingAccountsRestartsTheProgramWithTheOtherAccount() {
        PrefsHelper.saveAccount(app, Account(provider.baseUrl(), "demo", "demo123", "Stub"))
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).putExtra("route", "account_mgmt")
        launch(intent).use { scenario ->
            val switch = AppStrings.getString(app, R.string.account_switch)
            assertTrue(waitFor { scenario.route() == "account_mgmt" && clickables(switch).isNotEmpty() })
            // The stub account is the last row; switching restarts from the splash with it.
            clickables(switch).last().click()
            assertTrue(waitFor { scenario.route() == "selection" && PrefsHelper.getServerUrl(app) == provider.baseUrl() })
        }
        assertEquals("demo", PrefsHelper.getUsername(app))
        assertEquals("Stub", PrefsHelper.getAccountName(app))
    }

    @Test
    fun switchFromTheHomeAccountMenuShowsTheNewAccountsLibraryRows() {
        PrefsHelper.saveAccount(app, Account(provider.baseUrl(), "guest", "guest456", "Guest"))
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).putExtra("route", "selection")
        launch(intent).use { scenario ->
            // The header's account chip bears the active (first seeded) account's name and opens the account menu.
            assertTrue(waitFor { scenario.route() == "selection" && clickable("SUPERVIP") != null })
            clickable("SUPERVIP")!!.click()
            assertTrue(waitFor { clickable(AppStrings.getString(app, R.string.tools_account_management)) != null })
            clickable("Guest")!!.click()
            // The row stands below Account status, in view on this tall screen (a 540 dp TV scrolls to it).
            val newMovies = AppStrings.getString(app, R.string.home_row_new_movies)
            val row = { windowTexts().dropWhile { it != newMovies }.drop(1).take(4) }
            assertTrue(waitFor { row() == listOf("Letters Home", "Night Runner", "Iron Harbour", "Quiet Summer") })
        }
        assertEquals("guest", PrefsHelper.getUsername(app))
    }

    private fun playlistFile() = File(app.cacheDir, "Family.m3u").apply {
        writeText("#EXTM3U\n#EXTINF:-1 group-title=\"News\",Local One\nhttp://127.0.0.1:9/live/1.ts\n")
    }

    /** Imports through the picked-file sheet under the name Family, then checks the account it made. */
    private fun importThroughTheSheet(scenario: ActivityScenario<MainActivity>) {
        val import = AppStrings.getString(app, R.string.import_playlist)
        assertTrue(waitFor { clickable(import) != null })
        // The sheet offers the file's name; a file:// link has none, so one is typed.
        nodes { it.config.getOrNull(SemanticsActions.SetText) != null }.last().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Family"))
        ShadowLooper.idleMainLooper()
        clickable(import)!!.click()
        // The startup login may already have opened the home screen; the import's own result is awaited.
        assertTrue(waitFor { scenario.route() == "selection" && PrefsHelper.getUsername(app) == "M3U" })
    }

    @Test
    fun playlistFileChosenOnTheLoginScreenLogsIn() {
        // A new user: no stored account, so the start ends on the login screen.
        PrefsHelper.saveAccounts(app, arrayListOf())
        val file = playlistFile()
        launch(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).use { scenario ->
            assertTrue(waitFor { scenario.route() == "login" && clickable("M3U DOSYA") != null })
            clickable("M3U DOSYA")!!.click()
            val choose = AppStrings.getString(app, R.string.account_choose_file)
            assertTrue(waitFor { clickable(choose) != null })
            clickable(choose)!!.click()
            ShadowLooper.idleMainLooper()
            // The system's document picker answers with the file.
            scenario.onActivity { activity ->
                val picker = shadowOf(activity).nextStartedActivityForResult
                assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
                shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            }
            importThroughTheSheet(scenario)
        }
        assertTrue(PrefsHelper.getServerUrl(app).contains("imported_m3u"))
        assertEquals(listOf("Family"), PrefsHelper.getVisibleAccounts(app).map { it.name })
    }

    @Test
    fun localPlaylistFileOpenedWithTheAppBecomesTheAccount() {
        launch(Intent(Intent.ACTION_VIEW, Uri.fromFile(playlistFile()))).use { scenario ->
            importThroughTheSheet(scenario)
        }
        // A local copy of the file is the account's source, under the name typed in the sheet.
        val url = PrefsHelper.getServerUrl(app)
        assertTrue(url, url.startsWith("file://") && url.contains("imported_m3u"))
        assertEquals("M3U", PrefsHelper.getUsername(app))
        assertEquals("Family", PrefsHelper.getAccountName(app))
        assertTrue(PrefsHelper.getVisibleAccounts(app).any { it.url == url && it.name == "Family" })
        val channels = runBlocking {
            val api = RetrofitClient.createApi(url, "M3U")
            api.getLiveCategories("M3U", "").flatMap { api.getLiveStreams("M3U", "", it.categoryId) }
        }
        assertEquals(listOf("Local One"), channels.map { it.name })
    }

    @Test
    fun kidsModeNeedsPremiumThenPlaysItsItemsAndCountsTheDailyLimit() {
        val stub = Account(provider.baseUrl().removeSuffix("/"), "demo", "demo123", "Stub")
        // The stub account leads the list, so the start logs in with it.
        PrefsHelper.saveAccounts(app, arrayListOf(stub))
        ScreenDriver.useStubAccount(app, stub.url!!)
        // The parent sets a 30-minute limit and allows one channel in kids-mode management.
        val management = ScreenDriver { KidsModeManagementScreen {} }
        management.click("30 dk")
        assertTrue(management.waitUntil { management.hasText("News") })
        management.click("News")
        assertTrue(management.waitUntil { management.clickableCount("Stub News 24") > 0 })
        management.click("Stub News 24")
        management.close()

        val kids = AppStrings.getString(app, R.string.kids_mode_title)
        val prefs = app.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        val watched = "kids_watch_seconds_" + SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).putExtra("route", "tools_hub")
        launch(intent).use { scenario ->
            assertTrue(waitFor { scenario.route() == "tools_hub" && clickable(kids) != null })
            // Without premium the tile only tells that kids mode is a premium feature.
            clickable(kids)!!.click()
            assertTrue(waitFor { windowTexts().contains(AppStrings.getString(app, R.string.premium_feature_title)) })
            val premiumTitle = AppStrings.getString(app, R.string.premium_feature_title)
            clickables(AppStrings.getString(app, R.string.cancel)).last().click()
            assertTrue(waitFor { premiumTitle !in windowTexts() })
            assertEquals("tools_hub", scenario.route())

            // The screen reads the premium flag as Compose state, which the looper brings in.
            ScreenDriver.setPremiumForTest(app, true)
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
            clickable(kids)!!.click()
            assertTrue(waitFor { scenario.route() == "kids_mode" && clickable("Stub News 24") != null })
            clickable("Stub News 24")!!.click()
            assertTrue(waitFor { scenario.route() == "player" })
            // Watching counts toward today's limit; once it is used up the player closes and the
            // kids screen shows the limit.
            assertTrue(waitFor { prefs.getLong(watched, 0) >= 2 })
            prefs.edit().putLong(watched, 30 * 60L - 1).commit()
            assertTrue(waitFor { scenario.route() == "kids_mode" && windowTexts().contains(AppStrings.getString(app, R.string.kids_daily_limit_reached)) })
        }
        assertTrue(PrefsHelper.isKidsDailyLimitReached(app))
    }

    @Test
    fun searchResultOfAnotherAccountPlaysWithItsOwnLogin() {
        val base = provider.baseUrl().removeSuffix("/")
        PrefsHelper.saveAccounts(app, arrayListOf(Account(base, "demo", "demo123", "Stub"), Account(base, "guest", "guest456", "Guest")))
        ScreenDriver.useStubAccount(app, base)
        SearchIndexManager.reset()  // an index an earlier test built for this account alone would stay
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).putExtra("route", "search")
        launch(intent).use { scenario ->
            assertTrue(waitFor { scenario.route() == "search" && node { it.config.getOrNull(SemanticsActions.SetText) != null } != null })
            node { it.config.getOrNull(SemanticsActions.SetText) != null }!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Night Runner"))
            // One result per account, the Guest account's first (results are ordered by account name).
            assertTrue(waitFor { clickables("Night Runner").size == 2 })
            clickables("Night Runner").first().click()
            val play = AppStrings.getString(app, R.string.content_detail_play_now)
            assertTrue(waitFor { scenario.route() == "content_detail" && clickable(play) != null })
            clickable(play)!!.click()
            val playing = { windowViews().filterIsInstance<PlayerView>().firstNotNullOfOrNull { it.player?.currentMediaItem?.localConfiguration?.uri?.toString() } }
            assertTrue(waitFor { playing() != null })
            assertEquals("$base/movie/guest/guest456/1001.mp4", playing())
        }
    }
}
