package com.ralrizo.mertstreamtv.home

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.PrefsHelper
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
import org.robolectric.annotation.Config
import stubprovider.ProviderServer

/** Home row order and visibility as the settings dialog saves them, and the account-status row's data. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MertStreamApp::class)
class HomeRowsSettingsTest {

    private lateinit var server: ProviderServer
    private lateinit var base: String
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = ProviderServer.start(0)
        RetrofitClient.resetClients()
        base = server.baseUrl()
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun movingARowInTheSettingsDialogIsSavedAndGivesTheHomeOrder() {
        val order = mutableStateOf(HomePrefs.order(context))
        moveRow(context, order, HomePrefs.SEC_RECENT_RADIOS, -1)
        val expected = listOf(HomePrefs.SEC_PLATFORMS, HomePrefs.SEC_RECENT_RADIOS, HomePrefs.SEC_RECENT_CHANNELS) +
            HomePrefs.defaultOrder.drop(3)
        assertEquals(expected, order.value)
        assertEquals(expected, HomePrefs.order(context))

        // The first row can't move up: nothing changes.
        moveRow(context, order, HomePrefs.SEC_PLATFORMS, -1)
        assertEquals(expected, HomePrefs.order(context))

        HomePrefs.resetOrder(context)
        assertEquals(HomePrefs.defaultOrder, HomePrefs.order(context))
    }

    @Test
    @Config(qualifiers = "w1280dp-h2400dp")  // the dialog's rows are lazy: a tall window shows them all
    fun everyRowOfTheSettingsDialogIsNamed() {
        val screen = com.ralrizo.mertstreamtv.ScreenDriver { HomeSettingsDialog {} }
        val texts = com.ralrizo.mertstreamtv.windowTexts()
        screen.close()
        assertTrue(texts.toString(), texts.contains(context.getString(com.ralrizo.mertstreamtv.R.string.home_section_tmdb)))
        assertFalse(texts.contains(context.getString(com.ralrizo.mertstreamtv.R.string.home_section_default)))
    }

    @Test
    fun savedOrderDropsUnknownIdsAndAppendsNewSections() {
        HomePrefs.saveOrder(context, listOf(HomePrefs.SEC_TMDB, "gone", HomePrefs.SEC_REMINDERS))
        val order = HomePrefs.order(context)
        assertEquals(listOf(HomePrefs.SEC_TMDB, HomePrefs.SEC_REMINDERS), order.take(2))
        assertEquals(HomePrefs.defaultOrder.filter { it != HomePrefs.SEC_TMDB && it != HomePrefs.SEC_REMINDERS }, order.drop(2))
    }

    @Test
    fun visibilityDefaultsAndToggles() {
        val shown = { id: String -> HomePrefs.get(context, HomePrefs.prefKeyFor(id)) }
        assertTrue(shown(HomePrefs.SEC_RECENT_CHANNELS))
        assertTrue(shown(HomePrefs.SEC_ACCOUNT_STATUS))
        assertFalse(shown(HomePrefs.SEC_TMDB))
        assertFalse(shown(HomePrefs.SEC_RECENT_RADIOS))
        assertFalse(shown(HomePrefs.SEC_ACCOUNT_DETAILS))
        // Recent movies follow the recent-channels flag until set on their own.
        assertTrue(shown(HomePrefs.SEC_RECENT_MOVIES))
        HomePrefs.set(context, HomePrefs.RECENT, false)
        assertFalse(shown(HomePrefs.SEC_RECENT_MOVIES))
        HomePrefs.set(context, HomePrefs.RECENT_MOVIES, true)
        assertTrue(shown(HomePrefs.SEC_RECENT_MOVIES))
        assertFalse(shown(HomePrefs.SEC_RECENT_CHANNELS))
    }

    @Test
    fun accountCountsLimitEachAccountRow() {
        val accounts = listOf("a", "b", "c")
        assertEquals(accounts, HomePrefs.limitAccounts(context, HomePrefs.SEC_ACCOUNT_STATUS, accounts))
        HomePrefs.setAccountCount(context, HomePrefs.SEC_ACCOUNT_STATUS, 2)
        HomePrefs.setAccountCount(context, HomePrefs.SEC_ACCOUNT_DETAILS, 1)
        assertEquals(listOf("a", "b"), HomePrefs.limitAccounts(context, HomePrefs.SEC_ACCOUNT_STATUS, accounts))
        assertEquals(listOf("a"), HomePrefs.limitAccounts(context, HomePrefs.SEC_ACCOUNT_DETAILS, accounts))
        assertEquals(2, HomePrefs.maxAccountsToLoad(context))
        HomePrefs.setAccountCount(context, HomePrefs.SEC_ACCOUNT_DETAILS, 0)
        assertEquals(Int.MAX_VALUE, HomePrefs.maxAccountsToLoad(context))
    }

    @Test
    fun accountStatusRowShowsExpiryAndConnectionsFromTheProvider() = runBlocking {
        PrefsHelper.saveAccount(context, Account(base, "guest", "guest456", "Guest"))
        HomePrefs.setAccountCount(context, HomePrefs.SEC_ACCOUNT_STATUS, 0)
        val entry = AccountStatusRepository.load(context, base, "guest", AccountStatusRepository.FORCE_ALL).single { it.name == "Guest" }
        assertEquals("Guest", entry.name)
        assertTrue(entry.isActiveAccount)
        assertTrue(entry.healthy)
        assertEquals("0", entry.activeCons)
        assertEquals("1", entry.maxCons)
        assertTrue(entry.daysLeft in 29..30)
        assertEquals(Color(0xFF4CAF50), accountStatusColor(entry))
    }

    @Test
    fun unreachableProviderGivesAnUnhealthyRedEntry() = runBlocking {
        // Nothing listens on port 9 here (a stopped stand-in's port could be taken by another run).
        val deadUrl = "http://127.0.0.1:9"
        PrefsHelper.saveAccount(context, Account(deadUrl, "guest", "guest456", "Guest"))
        HomePrefs.setAccountCount(context, HomePrefs.SEC_ACCOUNT_STATUS, 0)
        val entry = AccountStatusRepository.load(context, "", "", AccountStatusRepository.FORCE_ALL).single { it.name == "Guest" }
        assertFalse(entry.healthy)
        assertFalse(entry.isActiveAccount)
        assertEquals(null, entry.daysLeft)
        assertEquals(Color(0xFFF44336), accountStatusColor(entry))
    }

    @Test
    fun statusColourWarnsBeforeExpiry() {
        val entry = AccountStatusEntry("k", "n", null, 3, null, null, true, false)
        assertEquals(Color(0xFFFFC107), accountStatusColor(entry))
        assertEquals(Color(0xFF9E9E9E), accountStatusColor(entry.copy(hasInfo = false)))
    }
}
