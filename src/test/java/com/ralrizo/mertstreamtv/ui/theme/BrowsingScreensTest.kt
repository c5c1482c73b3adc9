package com.ralrizo.mertstreamtv.ui.theme

import android.app.Application
import android.content.Context
import android.provider.Settings
import android.view.KeyEvent
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.platform.app.InstrumentationRegistry
import androidx.media3.common.Player
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.api.MediaServer
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ScreenDriver
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.windowRoots
import com.ralrizo.mertstreamtv.utils.SearchIndexManager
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
import stubprovider.ProviderServer

/**
 * Jobs 14, 16, 17, 20, 22, 23 and 24 through the screens of routes selection, categories,
 * channels, content_detail, recently_added, search, custom_folders and category_mgmt, with the
 * callbacks shaped as ScreenRouteContent passes them, against the stub provider (demo/demo123).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MertStreamApp::class)
class BrowsingScreensTest {
    private lateinit var provider: ProviderServer
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val base get() = provider.baseUrl().removeSuffix("/")
    private val opened = mutableListOf<Any?>()

    @Before
    fun start() {
        // No animation time: the home screen's endless refresh animation would otherwise never let the looper idle.
        Settings.Global.putFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        provider = ProviderServer.start(0)
        ScreenDriver.useStubAccount(context, base)
    }

    @After
    fun stop() {
        provider.stop()
    }

    private fun string(id: Int) = context.getString(id)

    /** The texts under the focused node of the screen. */
    private fun focusedText(): String? {
        fun text(n: SemanticsNode): String = (n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") ?: "") + n.children.joinToString("") { text(it) }
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.Focused) == true) n else n.children.firstNotNullOfOrNull { find(it) }
        return windowRoots().firstNotNullOfOrNull { find(it) }?.let { text(it) }
    }

    private fun richHome() = ScreenDriver {
        RichHomeScreen(
            base, "demo", {}, {}, {}, {}, { opened.add(it) }, {}, {}, { opened.add("tools") }, { opened.add(it) },
            { _, _ -> }, {}, {}, {}, { _, _ -> }, {}, {}, {}
        )
    }

    @Test
    fun simpleHomeOpensTheChosenContentType() {
        val screen = ScreenDriver {
            SelectionScreen(base, "demo", {}, {}, {}, {}, { opened.add(it) }, { opened.add(it) }, { opened.add(it) }, {})
        }
        assertTrue(screen.hasText(string(R.string.tab_live_label).uppercase()))
        screen.click(string(R.string.tab_movies_label).uppercase())
        assertEquals(listOf<Any?>("vod"), opened)
    }

    @Test
    fun richHomeShowsFavouritesAndOpensATile() {
        PrefsHelper.toggleFavorite(context, RecentItem("1001", "Night Runner", "", "vod", "10"))
        val screen = ScreenDriver {
            RichHomeScreen(
                base, "demo", {}, {}, {}, {}, { opened.add(it) }, {}, {}, { opened.add("tools") }, { opened.add(it) },
                { _, _ -> }, {}, {}, {}, { _, _ -> }, {}, {}, {}
            )
        }
        assertTrue(screen.waitUntil { screen.hasText("Night Runner") })
        screen.click(string(R.string.tab_series_label).uppercase())
        assertEquals(listOf<Any?>("series"), opened)
        screen.click(string(R.string.home_tab_tools).uppercase())
        assertEquals("tools", opened.last())
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    fun downFromTheTopBarFocusesTheFirstTile() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val screen = richHome()
        val live = string(R.string.tab_live_label).uppercase()
        assertTrue(screen.waitUntil { focusedText() == live })
        screen.key(KeyEvent.KEYCODE_DPAD_UP)
        screen.key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(live, focusedText())
    }

    @Test
    fun richHomeShowsTheLibraryRowsOfTheAccount() {
        val screen = richHome()
        assertTrue(screen.waitUntil { screen.hasText("Letters Home") && screen.hasText("Wild Coasts") })
    }

    @Test
    fun dashboardListsCategoriesAndItsItems() {
        val category = androidx.compose.runtime.mutableStateOf("")
        val vm = DashboardViewModel(context as Application)
        val screen = ScreenDriver {
            ContentDashboardScreen(
                base, "demo", "demo123", category.value, "vod", 0,
                { id, _ -> category.value = id }, {},
                { id, title, _, plot, rating -> opened.add(listOf(id, title, plot, rating)) },
                { _, _ -> }, {}, {}, { _, _ -> }, vm
            )
        }
        assertTrue(screen.waitUntil { screen.hasText("Iron Harbour") })
        assertEquals("10", category.value)
        assertTrue(screen.hasText("Drama"))
        assertFalse(screen.hasText("Quiet Summer"))
        screen.click("Night Runner")
        assertEquals(listOf(1001, "Night Runner"), (opened.single() as List<*>).take(2))

        screen.click("Drama")
        assertTrue(screen.waitUntil { screen.hasText("Quiet Summer") })
    }

    /** Jobs 6 and 17: a Jellyfin account (the provider's stand-in) lists a library's items, and an item's stream plays. */
    @Test
    fun mediaServerLibraryListsItsItemsAndOneOfThemPlays() {
        val url = "$base/jellyfin"
        PrefsHelper.saveAccount(context, Account(url, "demo", "demo123", "Jellyfin", "jellyfin"))
        val category = androidx.compose.runtime.mutableStateOf("")
        val vm = DashboardViewModel(context as Application)
        val screen = ScreenDriver {
            ContentDashboardScreen(
                url, "demo", "demo123", category.value, "vod", 0, { id, _ -> category.value = id }, {},
                { id, title, _, _, _ -> opened.add(id to title) }, { _, _ -> }, {}, {}, { _, _ -> }, vm
            )
        }
        assertTrue(screen.waitUntil { screen.hasText("Night Runner") && screen.hasText("Iron Harbour") })
        assertTrue(screen.hasText("Action") && screen.hasText("Drama"))
        screen.click("Night Runner")
        val (id, _) = opened.single() as Pair<*, *>
        // the detail's play button asks the media-server client for the item's stream
        val player = LivePlayerViewModel(context as Application)
        player.playStream(MediaServer.playUrl(context, url, "demo", "demo123", "movie", id.toString(), "mp4"), muted = true)
        assertTrue(screen.waitUntil { player.player.playbackState == Player.STATE_READY && player.player.duration > 60_000 })
        player.stopWithTiming()
        screen.close()
    }

    @Test
    fun dashboardFocusesTheItemOpenedBeforeBack() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val vm = DashboardViewModel(context as Application)
        ScreenDriver {
            ContentDashboardScreen(
                base, "demo", "demo123", "10", "vod", 1002, { _, _ -> }, {},
                { _, _, _, _, _ -> }, { _, _ -> }, {}, {}, { _, _ -> }, vm
            )
        }.waitUntil { focusedText() == "Iron Harbour" }
        assertEquals("Iron Harbour", focusedText())
    }

    @Test
    fun channelListOpensTheChosenChannel() {
        val screen = ScreenDriver {
            ChannelListScreen(base, "demo", "demo123", "2", "Sports", {}) { id, name -> opened.add(id to name) }
        }
        assertTrue(screen.waitUntil { screen.hasText("Stub Motors") })
        assertFalse(screen.hasText("Stub News 24"))
        screen.click("Stub Sport HD")
        assertEquals(listOf<Any?>(201 to "Stub Sport HD"), opened)
    }

    @Test
    @Config(qualifiers = "h1600dp")  // the episode rows lie below a phone's first screen
    fun seriesDetailShowsSeasonsAndPlaysAnEpisode() {
        val screen = ScreenDriver {
            ContentDetailScreen(
                base, "demo", "demo123", 5001, "Harbour Town", "series", null, null, null, false, {},
                { _, _, _, _, _ -> }, {}, { url, title, ext, episodes, index, type -> opened.add(listOf(url, title, ext, episodes?.size, index, type)) }
            )
        }
        assertTrue(screen.waitUntil { screen.hasText("Arrival") })
        assertTrue(screen.hasText("S2"))
        screen.click("S2")
        assertTrue(screen.waitUntil { screen.hasText("The Lighthouse") })
        assertFalse(screen.hasText("Arrival"))
        screen.click("The Lighthouse")
        val played = opened.single() as List<*>
        assertTrue(played[0].toString().startsWith("$base/series/demo/demo123/"))
        assertEquals(listOf("The Lighthouse", "mkv", 2, 1, "series"), played.drop(1))
        assertTrue(PrefsHelper.getHistory(context).any { it.id == "5001" })
    }

    @Test
    fun movieDetailPlaysTheMovieAndMarksFavourite() {
        val screen = ScreenDriver {
            ContentDetailScreen(
                base, "demo", "demo123", 1003, "Quiet Summer", "vod", null, null, null, false, {},
                { id, title, _, _, _ -> opened.add(id to title) }, { opened.add(it) },
                { url, _, _, _, _, _ -> opened.add(url) }
            )
        }
        assertTrue(screen.waitUntil { screen.hasText("Actor Four") })
        screen.click(string(R.string.add_to_favorites))
        assertTrue(PrefsHelper.isFavorite(context, "1003"))
        screen.click("Actor Four")
        screen.click(string(R.string.play))
        assertEquals(listOf<Any?>("Actor Four", "$base/movie/demo/demo123/1003.mp4"), opened)
        assertTrue(screen.waitUntil { screen.hasText("Letters Home") })
        screen.click("Letters Home")
        assertEquals(1004 to "Letters Home", opened.last())
    }

    @Test
    fun recentlyAddedOpensAChannel() {
        val screen = ScreenDriver {
            RecentlyAddedScreen(base, "demo", "demo123", {}) { type, id, title, _, _ -> opened.add(Triple(type, id, title)) }
        }
        assertTrue(screen.waitUntil { screen.hasText("Stub Info") })
        screen.click("Stub Info")
        assertEquals(Triple("live", 102, "Stub Info"), opened.single())
    }

    @Test
    fun globalSearchNeedsThreeLettersAndFindsMoviesAndSeries() {
        SearchIndexManager.reset()
        SearchIndexManager.initIndex(context, true)
        val driver = ScreenDriver {
            GlobalSearchScreen("", "", emptyList(), {}, {}, {}) { type, id, title, _ -> opened.add(Triple(type, id, title)) }
        }
        assertTrue(driver.waitUntil { SearchIndexManager.isReady.value && !SearchIndexManager.isBuilding.value })
        driver.type(0, "Ha")
        driver.idle(800)
        assertFalse(driver.hasText("Harbour Town"))
        driver.type(0, "Harbour")
        assertTrue(driver.waitUntil { driver.hasText("Harbour Town") && driver.hasText("Iron Harbour") })
        driver.click("Harbour Town")
        assertEquals(Triple("series", 5001, "Harbour Town"), opened.single())
    }

    @Test
    fun searchOpensWithTheQueryFieldFocused() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val driver = ScreenDriver { GlobalSearchScreen("", "", emptyList(), {}, {}, {}) { _, _, _, _ -> } }
        assertTrue(driver.waitUntil(3_000) { focusedText() != null })
        listOf(KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_R).forEach { driver.key(it) }
        assertTrue(driver.waitUntil(3_000) { driver.texts().any { "har" in it } })
    }

    @Test
    fun savedSortModeOrdersSearchResults() {
        context.getSharedPreferences("stream_app_prefs", Context.MODE_PRIVATE).edit().putString("search_sort_mode", "name_desc").apply()
        SearchIndexManager.reset()
        SearchIndexManager.initIndex(context, true)
        val driver = ScreenDriver { GlobalSearchScreen("", "", emptyList(), {}, {}, {}) { _, _, _, _ -> } }
        assertTrue(driver.waitUntil { SearchIndexManager.isReady.value && !SearchIndexManager.isBuilding.value })
        driver.type(0, "Harbour")
        assertTrue(driver.waitUntil { driver.hasText("Harbour Town") && driver.hasText("Iron Harbour") })
        val texts = driver.texts()
        assertTrue(texts.toString(), texts.indexOf("Iron Harbour") < texts.indexOf("Harbour Town"))
    }

    @Test
    fun foldersScreenShowsFavouritesHistoryAndContinueWatching() {
        PrefsHelper.toggleFavorite(context, RecentItem("1002", "Iron Harbour", "", "vod", "10"))
        PrefsHelper.addToHistory(context, RecentItem("1001", "Night Runner", "", "vod", "10"), null)
        PrefsHelper.addToHistory(context, RecentItem("1004", "Letters Home", "", "vod", "11"), null)
        PrefsHelper.setPlaybackPosition(context, "1001", 60_000L)
        val screen = ScreenDriver { CustomFoldersDashboardScreen({}) { type, id, title -> opened.add(Triple(type, id, title)) } }
        screen.click("Iron Harbour")
        assertEquals(Triple("vod", 1002, "Iron Harbour"), opened.single())
        screen.click(string(R.string.enable_continue_watching))
        assertTrue(screen.hasText("Night Runner"))
        assertFalse(screen.hasText("Letters Home"))
        screen.click(string(R.string.filmler_history))
        assertTrue(screen.hasText("Letters Home"))
    }

    @Test
    fun categoryManagementListsTheAccountsCategories() {
        val screen = ScreenDriver { CategoryManagementScreen {} }
        assertTrue(screen.waitUntil { screen.hasText("Sports") })
        screen.click(string(R.string.category_movie))
        assertTrue(screen.waitUntil { screen.hasText("Action") && screen.hasText("Drama") })
    }

    @Test
    fun hiddenMovedAndRenamedCategoriesShapeTheDashboard() {
        val live = kotlinx.coroutines.runBlocking { fetchCategories(base, "demo", "demo123", "live") }
        PrefsHelper.setHiddenCategoryIds(context, "live", setOf("3"))
        assertEquals(live, moveCategory(context, "live", live, 0, -1))
        moveCategory(context, "live", live, 1, -1)
        renameCategory(context, "1", "Headlines")
        val category = androidx.compose.runtime.mutableStateOf("")
        val vm = DashboardViewModel(context as Application)
        val screen = ScreenDriver {
            ContentDashboardScreen(
                base, "demo", "demo123", category.value, "live", 0, { id, _ -> category.value = id }, {},
                { _, _, _, _, _ -> }, { _, _ -> }, {}, {}, { _, _ -> }, vm
            )
        }
        assertTrue(screen.waitUntil { screen.hasText("Headlines") && screen.hasText("Stub Motors") })
        assertEquals("2", category.value)
        assertFalse(screen.hasText("Kids"))
        val texts = screen.texts()
        assertTrue(texts.lastIndexOf("Sports") < texts.indexOf("Headlines"))

        renameCategory(context, "1", null)
        assertFalse(PrefsHelper.getCustomCategoryNames(context).containsKey("1"))
    }

    @Test
    fun dashboardListsFavouritesAndHistoryOfItsType() {
        PrefsHelper.toggleFavorite(context, RecentItem("1003", "Quiet Summer", "", "vod", "11"))
        PrefsHelper.toggleFavorite(context, RecentItem("5002", "Wild Coasts", "", "series", "21"))
        PrefsHelper.addToHistory(context, RecentItem("1002", "Iron Harbour", "", "vod", "10"), null)
        val vm = DashboardViewModel(context as Application)
        assertEquals(listOf(1003), userListStreams(context, vm, "movie_favorites")!!.map { it.streamId })
        assertEquals(listOf(5002), userListStreams(context, vm, "series_favorites")!!.map { it.seriesId })
        assertEquals(listOf("Iron Harbour"), userListStreams(context, vm, "movie_history")!!.map { it.name })
        assertEquals(null, userListStreams(context, vm, "10"))
    }

    @Test
    fun continueWatchingLeavesOutFinishedAndLiveItems() {
        PrefsHelper.addToHistory(context, RecentItem("101", "Stub News 24", "", "live", "1"), null)
        PrefsHelper.addToHistory(context, RecentItem("1003", "Quiet Summer", "", "vod", "11"), null)
        PrefsHelper.addToHistory(context, RecentItem("1001", "Night Runner", "", "vod", "10"), null)
        listOf("101", "1003", "1001").forEach { PrefsHelper.setPlaybackPosition(context, it, 5_000L) }
        PrefsHelper.setFinished(context, "1003", true)
        val continueWatching = userLists(context)[1].second
        assertEquals(listOf("1001"), continueWatching.map { it.id })
    }

    @Test
    fun expiryDatesInThePastAreInvalid() {
        assertTrue(PrefsHelper.isExpiryValid("2999-01-01"))
        assertFalse(PrefsHelper.isExpiryValid("2001-01-01"))
        assertFalse(PrefsHelper.isExpiryValid("01.01.2001"))
        assertTrue(PrefsHelper.isExpiryValid("Süresiz"))
    }
}
