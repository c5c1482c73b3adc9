package com.ralrizo.mertstreamtv.ui.theme

import android.app.Application
import android.content.Context
import android.provider.Settings
import android.view.KeyEvent
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import unnamed.ComposeHelpers
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.platform.app.InstrumentationRegistry
import androidx.media3.common.Player
import com.ralrizo.mertstreamtv.Account
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.api.MediaServer
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ScreenDriver
import com.ralrizo.mertstreamtv.home.HomePrefs
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.windowRoots
import com.ralrizo.mertstreamtv.utils.SearchIndexManager
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Movie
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
import org.robolectric.annotation.Config
import stubprovider.ProviderServer

/**
 * The screens of routes selection, categories,
 * channels, content_detail, recently_added, search, custom_folders and category_mgmt, with the
 * callbacks shaped as ScreenRouteContent passes them, against the stub provider (demo/demo123).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MertStreamApp::class)
class BrowsingScreensTest {
    // the resolver address the build gives (pom.xml), put back after each test
    private val dohUrl: String? = System.getProperty("dns.doh.url")
    private lateinit var provider: ProviderServer
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val base get() = provider.baseUrl().removeSuffix("/")
    private val opened = mutableListOf<Any?>()

    @Before
    fun start() {
        // No animation time: the home screen's endless refresh animation would otherwise never let the looper idle.
        Settings.Global.putFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        provider = ProviderServer.start(0)
        // TMDB, Cinemeta and the DNS-over-HTTPS resolver are the stand-ins' too.
        System.setProperty("outside.hosts.base", provider.baseUrl())
        System.setProperty("dns.doh.url", "$base/dns-query")
        ScreenDriver.useStubAccount(context, base)
    }

    @After
    fun stop() {
        System.clearProperty("outside.hosts.base")
        dohUrl?.let { System.setProperty("dns.doh.url", it) } ?: System.clearProperty("dns.doh.url")
        PrefsHelper.clearParentUnlocked()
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

    /** A Jellyfin account (the provider's stand-in) lists a library's items, and an item's stream plays. */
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
    fun dashboardOpensWithTheChosenCategoryFocused() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val screen = ScreenDriver {
            ContentDashboardScreen(
                base, "demo", "demo123", "10", "vod", 0, { _, _ -> }, {},
                { _, _, _, _, _ -> }, { _, _ -> }, {}, {}, { _, _ -> }, DashboardViewModel(context as Application)
            )
        }
        assertTrue(screen.waitUntil { focusedText() == "Action" })
        screen.close()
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
        assertFalse(screen.hasText("Actor")) // a series shows its seasons, not a cast row
        assertTrue(screen.hasText("S2"))
        screen.click("S2")
        assertTrue(screen.waitUntil { screen.hasText("The Lighthouse") })
        assertFalse(screen.hasText("Arrival"))
        screen.click("The Lighthouse")
        val played = opened.single() as List<*>
        assertTrue(played[0].toString().startsWith("$base/series/demo/demo123/"))
        assertEquals(listOf("Harbour Town", "mkv", 2, 1, "series"), played.drop(1))
        assertTrue(PrefsHelper.getHistory(context).any { it.id == "5001" })
    }

    @Test
    @Config(qualifiers = "h1600dp")  // the related titles lie below a phone's first screen
    fun movieDetailPlaysTheMovieAndMarksFavourite() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val screen = ScreenDriver {
            ContentDetailScreen(
                base, "demo", "demo123", 1003, "Quiet Summer", "vod", null, null, null, false, {},
                { id, title, _, _, _ -> opened.add(id to title) }, { opened.add(it) },
                { url, _, _, _, _, _ -> opened.add(url) }
            )
        }
        // TMDB's cast replaces the provider's list, with the IMDb (Cinemeta) and TMDB scores and a trailer.
        assertTrue(screen.waitUntil { screen.hasText("IMDb 7.9") && screen.hasText("Actor Four") && !screen.hasText("Actor Five") })
        assertTrue(screen.waitUntil { screen.hasText("TMDB 8.0") })
        assertEquals("Play now", focusedText()?.trim())
        screen.click(string(R.string.add_to_favorites))
        assertTrue(PrefsHelper.isFavorite(context, "1003"))
        screen.click("Actor Four")
        assertTrue(screen.waitUntil { opened.isNotEmpty() })  // after TMDB knows the person
        screen.click(string(R.string.play))
        assertEquals(listOf<Any?>("Actor Four", "$base/movie/demo/demo123/1003.mp4"), opened)
        assertTrue(screen.waitUntil { screen.hasText("Letters Home") })
        screen.click("Letters Home")
        assertEquals(1004 to "Letters Home", opened.last())
    }

    /** A home row hands on only a type and an id, so the title held is still the last one's. */
    @Test
    fun detailShowsTheTmdbDataOfEachTitleOpenedFromHome() {
        val id = mutableIntStateOf(1001)
        val screen = ScreenDriver {
            ContentDetailScreen(
                base, "demo", "demo123", id.intValue, "Night Runner", "vod", null, null, null, false, {},
                { _, _, _, _, _ -> }, {}, { _, _, _, _, _, _ -> }
            )
        }
        assertTrue(screen.waitUntil { screen.hasText("IMDb 7.3") && screen.hasText("Actor One") })
        id.intValue = 1003
        assertTrue(screen.waitUntil { screen.hasText("IMDb 7.9") && screen.hasText("TMDB 8.0") && screen.hasText("Actor Four") })
        assertFalse(screen.hasText("Actor One"))
    }

    @Test
    fun m3uMovieDetailPlaysThePlaylistsOwnUrl() {
        val playlist = "${provider.baseUrl()}/get.php?username=demo&password=demo123&type=m3u_plus"
        val movie = kotlinx.coroutines.runBlocking {
            com.ralrizo.mertstreamtv.api.RetrofitClient.createApi(playlist, "M3U").getVodStreams("M3U", "", null, null, null)
        }.first { it.name == "Night Runner" }
        val screen = ScreenDriver {
            ContentDetailScreen(
                playlist, "M3U", "", movie.streamId!!, "Night Runner", "vod", null, null, null, false, {},
                { _, _, _, _, _ -> }, {}, { url, _, ext, _, _, _ -> opened.add(url to ext) }
            )
        }
        assertTrue(screen.waitUntil { screen.hasText("IMDb 7.3") && screen.hasText(string(R.string.content_trailer)) })
        screen.click(string(R.string.content_detail_play_now))
        assertEquals(listOf<Any?>("$base/movie/demo/demo123/1001.mp4" to "mp4"), opened)
    }

    @Test
    @Config(qualifiers = "h1600dp")  // the episode rows lie below a phone's first screen
    fun m3uSeriesEpisodePlaysThePlaylistsOwnUrl() {
        val playlist = "${provider.baseUrl()}/get.php?username=demo&password=demo123&type=m3u_plus"
        val series = kotlinx.coroutines.runBlocking {
            com.ralrizo.mertstreamtv.api.RetrofitClient.createApi(playlist, "M3U").getSeriesStreams("M3U", "", null, null, null)
        }.first { it.name == "Harbour Town" }
        val screen = ScreenDriver {
            ContentDetailScreen(
                playlist, "M3U", "", series.seriesId!!, "Harbour Town", "series", null, null, null, false, {},
                { _, _, _, _, _ -> }, {}, { url, _, ext, _, _, _ -> opened.add(url to ext) }
            )
        }
        assertTrue(screen.waitUntil { screen.hasText("Arrival") })
        screen.click("Arrival")
        assertEquals(listOf<Any?>("$base/series/demo/demo123/50011.mp4" to "mp4"), opened)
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
    @Config(qualifiers = "w960dp-h540dp-land-television")
    fun recentlyAddedShowsItsTitlesBesideTheSections() {
        // The section column keeps its width, so the panel beside it lays its titles out wider than 0.
        val screen = ScreenDriver { RecentlyAddedScreen(base, "demo", "demo123", {}) { _, _, _, _, _ -> } }
        assertTrue(screen.waitUntil { screen.hasText("Stub Info") })
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Stub Info" } == true) n else n.children.firstNotNullOfOrNull { find(it) }
        assertTrue(windowRoots().firstNotNullOf { find(it) }.size.width > 0)
    }

    @Test
    fun recentlyAddedWithNothingToShowTakesRightFromItsSections() {
        // Right from a section leads to the content panel, which holds no entry here: no throw, focus stays.
        // The main thread is kept busy as on a loaded machine, so the refused fetch ends before the next frame.
        val screen = ScreenDriver {
            RecentlyAddedScreen("http://127.0.0.1:9", "demo", "demo123", {}) { _, _, _, _, _ -> }
            androidx.compose.runtime.LaunchedEffect(Unit) { Thread.sleep(2_000) }
        }
        assertTrue(screen.waitUntil { screen.focusedText() != null })
        screen.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(screen.focusedText() != null)
    }

    @Test
    fun recentlyAddedShowsTheEntriesOfTheAccountInUse() {
        // The screen is shown again for another account, whose server has nothing to show: the first account's entries go.
        val server = mutableStateOf(base)
        val screen = ScreenDriver { RecentlyAddedScreen(server.value, "demo", "demo123", {}) { _, _, _, _, _ -> } }
        assertTrue(screen.waitUntil { screen.hasText("Stub Info") })
        server.value = "http://127.0.0.1:9"
        assertTrue(screen.waitUntil(5_000) { !screen.hasText("Stub Info") })
    }

    /** A live channel or radio station found by search opens the detail page, whose Play plays its live stream. */
    @Test
    fun liveSearchResultPlaysItsLiveStream() {
        val screen = ScreenDriver {
            ContentDetailScreen(
                base, "demo", "demo123", 101, "Stub News 24", "live", null, null, null, false, {},
                { _, _, _, _, _ -> }, {}, { url, _, _, _, _, type -> opened.add(url to type) }
            )
        }
        screen.click(string(R.string.content_detail_play_now))
        assertEquals(listOf<Any?>("$base/live/demo/demo123/101.ts" to "live"), opened)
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
    fun globalSearchFindsTitlesOfEveryAccount() {
        PrefsHelper.saveAccounts(context, arrayListOf(
            com.ralrizo.mertstreamtv.Account(base, "demo", "demo123", "Stub"),
            com.ralrizo.mertstreamtv.Account(base, "guest", "guest456", "Guest")
        ))
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString("search_view_mode", "list").apply()
        SearchIndexManager.reset()
        SearchIndexManager.initIndex(context, true)
        val driver = ScreenDriver {
            GlobalSearchScreen("", "", emptyList(), {}, {}, {}) { _, _, _, _ -> }
        }
        assertTrue(driver.waitUntil { SearchIndexManager.isReady.value && !SearchIndexManager.isBuilding.value })
        driver.type(0, "Harbour Town")
        // The list view heads each account's results with its name.
        assertTrue(driver.waitUntil { driver.texts().containsAll(listOf("Stub", "Guest")) })
        assertEquals(3, driver.texts().count { it == "Harbour Town" })  // the query and one result per account
    }

    @Test
    fun searchOpensWithTheQueryFieldFocused() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val driver = ScreenDriver { GlobalSearchScreen("", "", emptyList(), {}, {}, {}) { _, _, _, _ -> } }
        assertTrue(driver.waitUntil { focusedText() != null })
        listOf(KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_R).forEach { driver.key(it) }
        assertTrue(driver.waitUntil { driver.texts().any { "har" in it } })
        // The confirm key submits: the query goes to the recent searches, shown once it is blank.
        driver.key(KeyEvent.KEYCODE_ENTER)
        driver.type(0, "")
        assertTrue(driver.waitUntil { driver.hasText("har") })
        assertEquals(listOf("har"), PrefsHelper.getSearchHistory(context))
    }

    @Test
    fun savedSortModeOrdersSearchResults() {
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString("search_sort_mode", "name_desc").apply()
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

    /** The folders screen's empty placeholder takes its text, below a 12 dp gap, from this helper. */
    @Test
    fun spacedStringPutsItsGapAboveTheText() {
        var top = -1f
        ScreenDriver {
            Column {
                val text = ComposeHelpers.spacedStringResource(Modifier, 12f, currentComposer, R.string.cancel, currentComposer)
                Text(text, Modifier.onGloballyPositioned { top = it.positionInParent().y })
            }
        }
        assertEquals(12 * context.resources.displayMetrics.density, top)
    }

    @Test
    fun categoryManagementListsTheAccountsCategories() {
        val screen = ScreenDriver { CategoryManagementScreen {} }
        assertTrue(screen.waitUntil { screen.hasText("Sports") })
        screen.click(string(R.string.category_movie))
        assertTrue(screen.waitUntil { screen.hasText("Action") && screen.hasText("Drama") })
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    fun aCategoryPickedWithTheMoveButtonGoesDownWithTheRemoteAndItsOrderIsSaved() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val screen = ScreenDriver { CategoryManagementScreen { opened.add("back") } }
        // the categories come from the provider, which a busy machine may answer late
        assertTrue(screen.waitUntil(60_000) { screen.hasText("News") && focusedText() == string(R.string.category_live) })
        // the first row's (News) move button takes the focus, as the remote gives it, and OK picks the row
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        var move = windowRoots().flatMap { nodes(it) }.first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(string(R.string.movemode)) == true }
        while (move.config.getOrNull(SemanticsActions.RequestFocus) == null) move = move.parent!!
        move.config[SemanticsActions.RequestFocus].action!!.invoke()
        screen.key(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(listOf("2", "1", "3", "4", "5"), PrefsHelper.getCategoryOrder(context, "live"))
        assertTrue(screen.texts().indexOf("Sports") < screen.texts().indexOf("News"))
        // Back ends the move and stays on the screen; Down then moves the focus, not the category
        screen.key(KeyEvent.KEYCODE_BACK)
        screen.key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(listOf("2", "1", "3", "4", "5"), PrefsHelper.getCategoryOrder(context, "live"))
        assertTrue(opened.isEmpty())
    }

    @Test
    fun hiddenMovedAndRenamedCategoriesShapeTheDashboard() {
        val live = kotlinx.coroutines.runBlocking { fetchCategories(base, "demo", "demo123", "live") }
        PrefsHelper.setHiddenCategoryIds(context, "live", setOf("3"))
        PrefsHelper.saveCategoryOrder(context, "live", ArrayList((listOf(live[1], live[0]) + live.drop(2)).map { it.categoryId }))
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

    /** The items ContentGridLoader gives the dashboard for one of its own entries. */
    private fun loaded(vm: DashboardViewModel, kind: String, type: String): List<LiveStream> {
        val items = mutableStateListOf<LiveStream>()
        val flag = mutableStateOf(false)
        kotlinx.coroutines.runBlocking {
            ContentGridLoader(kind, vm, context, base, "demo", "demo123", items, mutableStateOf(false), mutableStateOf(null),
                mutableStateOf(emptyList()), flag, mutableIntStateOf(0), type)()
        }
        return items
    }

    @Test
    fun dashboardListsFavouritesAndHistoryOfItsType() {
        PrefsHelper.toggleFavorite(context, RecentItem("1003", "Quiet Summer", "", "vod", "11"))
        PrefsHelper.toggleFavorite(context, RecentItem("5002", "Wild Coasts", "", "series", "21"))
        PrefsHelper.addToHistory(context, RecentItem("1002", "Iron Harbour", "", "vod", "10"), null)
        val vm = DashboardViewModel(context as Application)
        assertEquals(listOf(1003), loaded(vm, "movie_favorites", "vod").map { it.streamId })
        assertEquals(listOf(5002), loaded(vm, "series_favorites", "series").map { it.seriesId })
        assertEquals(listOf("Iron Harbour"), loaded(vm, "movie_history", "vod").map { it.name })
        assertEquals(listOf("Night Runner", "Iron Harbour"), loaded(vm, "10", "vod").map { it.name })
    }

    @Test
    fun recentlyAddedMoviesShowOnTheFirstVisit() {
        val category = androidx.compose.runtime.mutableStateOf("")
        val vm = DashboardViewModel(context as Application)
        val screen = ScreenDriver {
            ContentDashboardScreen(
                base, "demo", "demo123", category.value, "vod", 0, { id, _ -> category.value = id }, {},
                { _, _, _, _, _ -> }, { _, _ -> }, {}, {}, { _, _ -> }, vm
            )
        }
        assertTrue(screen.waitUntil { screen.hasText("Iron Harbour") })
        screen.click(string(R.string.last_added_vod))
        assertTrue(screen.waitUntil { screen.hasText("Letters Home") })
        assertEquals("last_added_vod", category.value)
    }

    /** After Cancel, picking the genres entry again opens the genre picker again. */
    @Test
    fun genresEntryOpensThePickerAgainAfterCancel() {
        val category = androidx.compose.runtime.mutableStateOf("")
        val vm = DashboardViewModel(context as Application)
        val screen = ScreenDriver {
            ContentDashboardScreen(
                base, "demo", "demo123", category.value, "vod", 0, { id, _ -> category.value = id }, {},
                { _, _, _, _, _ -> }, { _, _ -> }, {}, {}, { _, _ -> }, vm
            )
        }
        assertTrue(screen.waitUntil { screen.hasText("Iron Harbour") })
        screen.click(string(R.string.genre_categories_entry))
        assertTrue(screen.waitUntil { screen.hasText("Romance") })
        screen.click(string(R.string.cancel))
        assertFalse(screen.hasText("Romance"))
        screen.click(string(R.string.genre_categories_entry))
        assertTrue(screen.waitUntil { screen.hasText("Romance") })
    }

    @Test
    fun lockedMovieCategoryAsksForThePin() {
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString("parent_pass", "1234").apply()
        PrefsHelper.setLockedIds(context, "vod", setOf("11"), null)
        val category = androidx.compose.runtime.mutableStateOf("")
        val vm = DashboardViewModel(context as Application)
        val screen = ScreenDriver {
            ContentDashboardScreen(
                base, "demo", "demo123", category.value, "vod", 0, { id, _ -> category.value = id }, {},
                { _, _, _, _, _ -> }, { _, _ -> }, {}, {}, { _, _ -> }, vm
            )
        }
        assertTrue(screen.waitUntil { screen.hasText("Iron Harbour") })
        screen.click("Drama")
        assertTrue(screen.hasText(string(R.string.parental_lock_title)))
        screen.type(0, "9999")
        screen.click(string(R.string.confirm))
        assertEquals("10", category.value)
        screen.type(0, "1234")
        screen.click(string(R.string.confirm))
        assertTrue(screen.waitUntil { screen.hasText("Quiet Summer") })
        assertEquals("11", category.value)
        assertFalse(screen.hasText(string(R.string.parental_lock_title)))
    }

    /** With the first provider category locked, movies open on the next open one, not on the empty watch-later entry. */
    @Test
    fun lockedFirstCategoryOpensTheNextOpenCategory() {
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString("parent_pass", "1234").apply()
        PrefsHelper.setLockedIds(context, "vod", setOf("10"), null)
        val category = androidx.compose.runtime.mutableStateOf("")
        val screen = ScreenDriver {
            ContentDashboardScreen(
                base, "demo", "demo123", category.value, "vod", 0, { id, _ -> category.value = id }, {},
                { _, _, _, _, _ -> }, { _, _ -> }, {}, {}, { _, _ -> }, DashboardViewModel(context as Application)
            )
        }
        assertTrue(screen.waitUntil { screen.hasText("Quiet Summer") })
        assertEquals("11", category.value)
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

    /** A movie played for a while (the detail's Play records it in history) is listed under continue watching. */
    @Test
    fun continueWatchingListsAMovieAfterPlayback() {
        PrefsHelper.addToHistory(context, RecentItem("1001", "Night Runner", "", "vod", "10"), null)
        val url = MediaServer.playUrl(context, base, "demo", "demo123", "movie", "1001", "mp4")
        val player = ScreenDriver {
            VideoPlayerScreen(url, "1001", "Night Runner", null, null, 1, 0, "", {}, null, null, {}, false, 0, {}, {}, {}, {}, "mp4", false, false, {}, {})
        }
        assertTrue(player.waitUntil { userLists(context)[1].second.any { it.id == "1001" } })
        player.close()
    }

    @Test
    fun expiryDatesInThePastAreInvalid() {
        assertTrue(PrefsHelper.isExpiryValid("2999-01-01"))
        assertFalse(PrefsHelper.isExpiryValid("2001-01-01"))
        assertFalse(PrefsHelper.isExpiryValid("01.01.2001"))
        assertTrue(PrefsHelper.isExpiryValid("Süresiz"))
    }

    @Test
    @Config(qualifiers = "w1280dp-h2400dp")  // the home rows are lazy: a tall window shows them all
    fun richHomeShowsTheTrendingRowsRankedAndOpensATitle() {
        HomePrefs.set(context, HomePrefs.TMDB_TRENDING, true)
        val home = richHome()
        assertTrue(home.waitUntil { home.hasText(string(R.string.home_row_trending_movies)) && home.hasText("Glass Orbit") })
        home.close()
        // The most popular title ranks first; choosing the second poster hands on its title and the row's kind.
        val chosen = mutableListOf<Pair<String?, Boolean>>()
        val movies = runBlocking { TmdbService.getTrendingMovies() }
        val row = ScreenDriver { HomeTmdbRow("Trending", Icons.Filled.Movie, movies, true) { result, movie -> chosen.add(result.title to movie) } }
        assertTrue(row.hasText("Glass Orbit") && row.hasText("1") && row.hasText("2"))
        row.clickIcon(1)
        row.close()
        assertEquals(listOf<Pair<String?, Boolean>>("Night Runner" to true), chosen)
    }
}
