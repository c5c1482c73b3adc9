package com.ralrizo.mertstreamtv.calendar

import android.view.KeyEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.platform.app.InstrumentationRegistry
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.ScreenDriver
import com.ralrizo.mertstreamtv.windowRoots
import com.ralrizo.mertstreamtv.model.RecentItem
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubprovider.ProviderServer

/**
 * The airing calendar of favourite series from the TMDB stand-in, whose Harbour Town season 2 airs
 * today-5, today+2 and today+9.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MertStreamApp::class)
class SeriesCalendarTest {
    private lateinit var server: ProviderServer
    private var driver: ScreenDriver? = null
    private val context get() = RuntimeEnvironment.getApplication()
    private val today = LocalDate.now()

    @Before
    fun start() {
        server = ProviderServer.start(0)
        System.setProperty("outside.hosts.base", server.baseUrl())
    }

    @After
    fun stop() {
        driver?.close()
        PrefsHelper.clearCaches()
        System.clearProperty("outside.hosts.base")
        server.stop()
    }

    private fun series(id: String, name: String) = RecentItem(id, name, "", "series")

    /** Gives focus to the grid cell of this day of the month, as the remote does when it moves there. */
    private fun ScreenDriver.focusDay(day: Int) {
        val nodes = mutableListOf<SemanticsNode>()
        fun node(n: SemanticsNode) { nodes.add(n); n.children.forEach { node(it) } }
        windowRoots().forEach { node(it) }
        fun SemanticsNode.firstText(): String? =
            config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text ?: children.firstNotNullOfOrNull { it.firstText() }
        val cell = nodes.first { it.config.getOrNull(SemanticsActions.RequestFocus) != null && it.firstText() == day.toString() }
        cell.config[SemanticsActions.RequestFocus].action!!.invoke()
        idle()
    }

    @Test
    fun focusedDayListsTheFavouriteEpisodesAiringThatDay() {
        PrefsHelper.toggleFavorite(context, series("7001", "TR: Harbour Town (2022) HD"))
        PrefsHelper.toggleFavorite(context, RecentItem("7002", "Harbour Town", "", "movie"))
        // One of these two days is in the current month, which the calendar opens on.
        val (date, label) = if (YearMonth.from(today.plusDays(2)) == YearMonth.from(today)) today.plusDays(2) to "S2 B2 · The Lighthouse"
        else today.minusDays(5) to "S2 B1 · New Season"
        val screen = ScreenDriver { SeriesCalendarScreen(onBack = {}, onOpenSeries = {}) }.also { driver = it }
        assertTrue(screen.waitUntil { screen.focusDay(date.dayOfMonth); screen.hasText(label) })
        assertTrue(screen.hasText("TR: Harbour Town (2022) HD"))
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
    fun okOnADayOfATvScreenFocusesItsEpisodeInAPanelBesideTheWholeMonth() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        PrefsHelper.toggleFavorite(context, series("7301", "Harbour Town"))
        val (date, label) = if (YearMonth.from(today.plusDays(2)) == YearMonth.from(today)) today.plusDays(2) to "S2 B2 · The Lighthouse"
        else today.minusDays(5) to "S2 B1 · New Season"
        var opened = false
        val screen = ScreenDriver { SeriesCalendarScreen(onBack = {}, onOpenSeries = { opened = true }) }.also { driver = it }
        assertTrue(screen.waitUntil { screen.focusDay(date.dayOfMonth); screen.hasText(label) })
        screen.key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(screen.waitUntil { screen.focusedText().orEmpty().contains("Harbour Town") })
        assertFalse(opened)  // the first OK moves into the panel, the next one opens
        val nodes = mutableListOf<SemanticsNode>()
        fun node(n: SemanticsNode) { nodes.add(n); n.children.forEach { node(it) } }
        windowRoots().forEach { node(it) }
        // At mdpi a dp is a pixel: the focused episode row has room for its titles beside the grid,
        // and the month's last week is on screen.
        val row = nodes.first { it.config.getOrNull(SemanticsProperties.Focused) == true }.boundsInRoot
        assertTrue(row.toString(), row.width > 250f && row.right <= 960f)
        val lastDay = nodes.first { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text == YearMonth.from(today).lengthOfMonth().toString() }
        assertTrue(lastDay.boundsInRoot.bottom <= 540f)
    }

    @Test
    fun monthHoldsOnlyItsEpisodesInAirDateOrder() = runBlocking {
        val fav = series("7101", "Harbour Town")
        val month = YearMonth.from(today.plusDays(9))
        val expected = listOf(
            Triple(1, "New Season", today.minusDays(5)),
            Triple(2, "The Lighthouse", today.plusDays(2)),
            Triple(3, "High Water", today.plusDays(9)),
        ).filter { YearMonth.from(it.third) == month }
        val got = SeriesCalendarRepository.load(context, listOf(fav), month)
        assertEquals(expected, got.map { Triple(it.episode, it.name, it.date) })
        assertTrue(got.all { it.season == 2 && it.favorite == fav && it.poster == "/stub/harbour-town.jpg" })
    }

    @Test
    fun wrongYearHintFallsBackToThePlainSearchAndUnknownSeriesGiveNothing() = runBlocking {
        val month = YearMonth.from(today.plusDays(2))
        assertTrue(SeriesCalendarRepository.load(context, listOf(series("7201", "Harbour Town (1999)")), month).isNotEmpty())
        assertTrue(SeriesCalendarRepository.load(context, listOf(series("7202", "No Such Show")), month).isEmpty())
    }

    @Test
    fun favouriteNamesAreCleanedForTheSearch() {
        assertEquals("Aşk-ı Memnu" to 2008, SeriesCalendarRepository.cleanTitle("TR: Aşk-ı Memnu (2008) [HD]"))
        assertEquals("Dizi S02" to null, SeriesCalendarRepository.cleanTitle("|DE| - Dizi S02 4K"))
        assertNull(SeriesCalendarRepository.cleanTitle("EN: X (HD)"))
    }
}
