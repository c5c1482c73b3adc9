package com.ralrizo.mertstreamtv

import android.app.Application
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.profiles.ProfileManager
import com.ralrizo.mertstreamtv.ui.theme.AccountManagementScreen
import com.ralrizo.mertstreamtv.ui.theme.AccountStatusInfo
import com.ralrizo.mertstreamtv.ui.theme.AddEditAccountScreen
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel
import com.ralrizo.mertstreamtv.ui.theme.ProfileManagementScreen
import com.ralrizo.mertstreamtv.ui.theme.ProfileSelectScreen
import com.ralrizo.mertstreamtv.ui.theme.checkAccountStatus
import com.ralrizo.mertstreamtv.ui.theme.refreshActiveAccountDetails
import com.ralrizo.mertstreamtv.ui.theme.trackKidsWatchTime
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import android.os.Looper
import android.view.InputDevice
import android.view.KeyEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.InputDeviceBuilder
import org.robolectric.shadows.ShadowInputEvent
import stubprovider.ProviderServer
import unnamed.ScreenContentComposable

/** Accounts, profiles and kids mode through their screens, then the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1600dp-h2400dp")
class AccountsProfilesKidsTest {
    private lateinit var provider: ProviderServer
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val base get() = provider.baseUrl().removeSuffix("/")
    private val stub get() = Account(base, "demo", "demo123", "Stub")

    @Before
    fun start() {
        provider = ProviderServer.start(0)
    }

    private val screens = mutableListOf<ScreenDriver>()

    private fun show(content: @Composable () -> Unit) = ScreenDriver(content).also { screens += it }

    // Compose's main-thread dispatcher outlives a test: a screen left running, or a state write
    // (its snapshot notice is dispatched there), leaves it waiting on a looper message that
    // Robolectric drops at the test's end, and the next test's coroutines would never run.
    @After
    fun stop() {
        ScreenDriver.setPremiumForTest(context, false)
        screens.forEach { it.close() }
        shadowOf(Looper.getMainLooper()).idle()
        // PrefsHelper keeps the account list in a static cache, which would outlive this test's application.
        PrefsHelper.clearCaches()
        provider.stop()
    }

    private fun string(id: Int) = context.getString(id)

    @Test
    fun manageAccountsSwitchesAndDeletes() {
        PrefsHelper.saveAccount(context, stub)
        val before = PrefsHelper.getVisibleAccounts(context)
        var restarted = 0
        val screen = show {
            AccountManagementScreen({}, {}, { restarted++ }, {}, {}, {})
        }
        // Every row but the active one offers a switch; the stub account is the last row.
        val switches = screen.clickableCount(string(R.string.account_switch))
        assertEquals(before.size - 1, switches)
        screen.click(string(R.string.account_switch), switches - 1)
        assertTrue(screen.waitUntil { restarted == 1 })
        assertEquals(base, PrefsHelper.getServerUrl(context))
        assertEquals("demo", PrefsHelper.getUsername(context))
        // The restart logs in with the first stored account, so the chosen one now leads the list.
        assertEquals(listOf(stub.url) + before.dropLast(1).map { it.url }, PrefsHelper.getVisibleAccounts(context).map { it.url })

        // Deleting the active account (the first row) makes the next one active and restarts.
        screen.click(string(R.string.delete))
        screen.click(string(R.string.delete), screen.clickableCount(string(R.string.delete)) - 1)
        // The toast comes last, after the account is gone from storage.
        assertTrue(screen.waitUntil { ScreenDriver.lastToast() == string(R.string.deleted) })
        assertEquals(before.dropLast(1).map { it.url }, PrefsHelper.getVisibleAccounts(context).map { it.url })
        assertEquals(before.first().url, PrefsHelper.getServerUrl(context))
        assertEquals(2, restarted)
    }

    @Test
    fun checkStatusChecksEveryAccount() {
        PrefsHelper.saveAccount(context, stub)
        val screen = show { AccountManagementScreen({}, {}, {}, {}, {}, {}) }
        // The header's button (the first "Check status") checks the accounts in list order; the
        // stub account is the last row, and its server answers "Active".
        screen.click(string(R.string.account_check_status))
        assertTrue(screen.waitUntil { screen.hasText("Active") })
    }

    @Test
    fun accountUserAgentIsPickedOrTyped() {
        PrefsHelper.saveAccount(context, stub)
        val screen = show { AccountManagementScreen({}, {}, {}, {}, {}, {}) }
        val userAgent = string(R.string.account_user_agent_title)
        val last = screen.clickableCount(userAgent) - 1
        screen.click(userAgent, last)
        screen.click("VLC/3.0.19 LibVLC/3.0.19")
        assertEquals("VLC/3.0.19 LibVLC/3.0.19", PrefsHelper.getAccountUserAgent(context, stub))
        // A typed one is saved instead.
        screen.click(userAgent, last)
        screen.type(0, "MyBox/1.0")
        screen.click(string(R.string.btn_save))
        assertEquals("MyBox/1.0", PrefsHelper.getAccountUserAgent(context, stub))
        assertFalse(screen.hasText(string(R.string.account_user_agent_hint)))
    }

    @Test
    fun phoneFormKeepsTheFreeAccountLimit() {
        // Five accounts are stored at start; without premium the phone form takes no more, and the
        // phone is told so. With premium (set by the test) the same form is taken.
        val form = listOf("mode" to "xtream", "url" to base, "user" to "demo", "pass" to "demo123", "name" to "Phone")
        for (premium in listOf(false, true)) {
            ScreenDriver.setPremiumForTest(context, premium)
            val screen = ScreenDriver { AccountManagementScreen({}, {}, {}, {}, {}, {}) }
            screen.click(string(R.string.login_mode_qr))
            screen.idle(500)
            val (status, page) = ScreenDriver.postForm("http://127.0.0.1:8080/add_account", form)
            assertEquals(200, status)
            assertEquals(!premium, page.contains(string(R.string.webserver_tv_waiting_for_element)))
            assertTrue(screen.waitUntil { PrefsHelper.getVisibleAccounts(context).any { it.url == base } == premium })
            if (premium) {
                // The summary names the account that came last.
                ScreenDriver.postForm("http://127.0.0.1:8080/add_account", listOf("mode" to "xtream", "url" to base, "user" to "guest", "pass" to "guest456", "name" to "Tablet"))
                assertTrue(screen.waitUntil { screen.hasText(context.getString(R.string.server_last_added, "Tablet")) })
            }
            screen.close()
        }
    }

    @Test
    fun phoneFormCountsTheAccountsAddedBeforeTheDonePage() {
        // Two accounts stored: without premium the phone may add one more, and the done page
        // does not make room for another.
        PrefsHelper.saveAccounts(context, ArrayList(PrefsHelper.getVisibleAccounts(context).take(2)))
        val screen = show { AccountManagementScreen({}, {}, {}, {}, {}, {}) }
        screen.click(string(R.string.login_mode_qr))
        screen.idle(500)
        ScreenDriver.postForm("http://127.0.0.1:8080/add_account", listOf("mode" to "xtream", "url" to base, "user" to "demo", "pass" to "demo123", "name" to "Phone"))
        assertTrue(screen.waitUntil { PrefsHelper.getVisibleAccounts(context).any { it.url == base } })
        ScreenDriver.postForm("http://127.0.0.1:8080/done", emptyList())
        val (_, page) = ScreenDriver.postForm("http://127.0.0.1:8080/add_account", listOf("mode" to "xtream", "url" to base, "user" to "guest", "pass" to "guest456", "name" to "Tablet"))
        assertTrue(page.contains(string(R.string.webserver_tv_waiting_for_element)))
        assertEquals(3, PrefsHelper.getVisibleAccounts(context).size)
    }

    @Test
    fun addAccountRefusesAnEmptyServerThenSaves() {
        var saved: Pair<Account?, Account>? = null
        val screen = show { AddEditAccountScreen(null, null, {}, { old, new -> saved = old to new }) }
        screen.type(2, "demo")
        screen.type(3, "demo123")
        screen.click(string(R.string.btn_save))
        assertEquals(string(R.string.account_fields_required), ScreenDriver.lastToast())
        assertNull(saved)

        screen.type(0, "Living room")
        screen.type(1, base)
        screen.click(string(R.string.btn_save))
        assertNotNull(saved)
        assertNull(saved!!.first)
        assertTrue(PrefsHelper.getVisibleAccounts(context).any { it.url == base && it.user == "demo" && it.name == "Living room" })
    }

    @Test
    fun stalkerMacIsRegroupedAndABlankNameNumbered() {
        var saved: Account? = null
        val screen = show { AddEditAccountScreen(null, null, {}, { _, new -> saved = new }) }
        screen.click("STALKER")
        screen.type(1, "http://portal.example/c/")
        screen.type(2, "001a79aabbcc")
        screen.click(string(R.string.btn_save))
        assertEquals(Account("http://portal.example/c/", "00:1A:79:AA:BB:CC", "", "hesap1"), saved)
    }

    @Test
    fun editAccountTakesTheOldOnesPlaceAndSettings() {
        // As route edit_account joins them: the edit goes to AccountSwitchHandler.
        PrefsHelper.saveAccount(context, stub)
        ScreenDriver.useStubAccount(context, base)
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        prefs.edit().putString("note_" + PrefsHelper.accountKey(stub), "kept").commit()
        val before = PrefsHelper.getVisibleAccounts(context)
        val credentials = mutableStateOf(Triple("", "", ""))
        var done = 0
        val app = context as Application
        val screen = show {
            val scope = rememberCoroutineScope()
            val onSave = remember { AccountSwitchHandler(context, LivePlayerViewModel(app), DashboardViewModel(app), scope, { done++ }, credentials) }
            AddEditAccountScreen(account = stub, onBack = {}, onSave = onSave)
        }
        screen.type(3, "guest456")
        screen.type(2, "guest")
        screen.click(string(R.string.btn_save))
        assertEquals(1, done)
        val edited = stub.copy(user = "guest", pass = "guest456")
        val accounts = PrefsHelper.getVisibleAccounts(context)
        assertEquals(before.map { if (it.user == "demo" && it.url == base) "guest" else it.user }, accounts.map { it.user })
        assertEquals("kept", prefs.getString("note_" + PrefsHelper.accountKey(edited), null))
        // The edited account was the active one, so the session follows it.
        assertEquals(Triple(base, "guest", "guest456"), credentials.value)
        assertEquals("guest", PrefsHelper.getUsername(context))
    }

    @Test
    fun accountStatusComesFromTheServer() = runBlocking {
        val statuses = mutableStateOf<Map<String, AccountStatusInfo>>(emptyMap())
        checkAccountStatus(Mutex(), context, statuses, stub)
        val info = statuses.value[PrefsHelper.accountKey(stub)]!!
        assertEquals("Active", info.status)
        assertTrue(info.expDate!!.toLong() * 1000 > System.currentTimeMillis())
        assertEquals("2", info.maxCons)

        val wrong = stub.copy(pass = "nope")
        checkAccountStatus(Mutex(), context, statuses, wrong)
        assertEquals(string(R.string.err_login_auth), statuses.value[PrefsHelper.accountKey(wrong)]!!.status)
        assertNull(statuses.value[PrefsHelper.accountKey(wrong)]!!.expDate)
        // A server that can't be reached: the row says that the check failed, not just the host name.
        val gone = stub.copy(url = "http://gone.provider-stub.invalid")
        checkAccountStatus(Mutex(), context, statuses, gone)
        assertTrue(statuses.value[PrefsHelper.accountKey(gone)]!!.status.startsWith(string(R.string.account_connection_failed).substringBefore("%")))

        val texts = List(5) { mutableStateOf("") }
        refreshActiveAccountDetails(base, "guest", "guest456", context, texts[0], texts[1], texts[2], texts[3], texts[4])
        assertEquals(listOf("guest", "Active"), texts.take(2).map { it.value })
        assertEquals("1", texts[4].value)
        assertTrue(texts[2].value.toLong() * 1000 > System.currentTimeMillis())
    }

    @Test
    fun profilesAreCreatedAndSwitched() {
        val screen = show { ProfileManagementScreen {} }
        screen.click(string(R.string.add_profile))
        screen.type(0, "Kid")
        screen.click(string(R.string.kids_profile))
        screen.click(string(R.string.save))
        val kid = ProfileManager.getProfiles(context).single { it.name == "Kid" }
        assertTrue(kid.isKids)

        var picked: ProfileManager.Profile? = null
        val select = show { ProfileSelectScreen({}, { picked = it }) }
        select.click("Kid")
        assertEquals(kid.id, picked?.id)
        assertEquals(kid.id, ProfileManager.getActiveId(context))
        assertTrue(PrefsHelper.isKidsModeActive(context))
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
    fun theLastAccountIsHiddenFromTheProfileDialogByKeys() {
        // Six accounts: the five stored at start and the stub, whose row ends the dialog's list.
        PrefsHelper.saveAccount(context, stub)
        val screen = show { ProfileManagementScreen {} }
        screen.click(string(R.string.add_profile))
        screen.type(0, "Kid")
        screen.click(string(R.string.hide_accounts))
        // Down, as a remote sends it to the dialog, until focus reaches the stub's row or the buttons.
        val dialog = windowRootViews().last()
        val remote = InputDeviceBuilder.newBuilder().setId(7).setSources(InputDevice.SOURCE_DPAD).build()
        fun press(code: Int) {
            for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP))
                dialog.dispatchKeyEvent(KeyEvent(action, code).also { Shadow.extract<ShadowInputEvent>(it).setDevice(remote) })
            screen.idle()
        }
        repeat(12) { if (windowFocusedText()?.startsWith("Stub") != true) press(KeyEvent.KEYCODE_DPAD_DOWN) }
        assertEquals("Stub –", windowFocusedText())
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.click(string(R.string.save))
        assertEquals(listOf(PrefsHelper.accountKey(stub)), ProfileManager.getProfiles(context).single { it.name == "Kid" }.hiddenAccounts)
    }

    @Test
    fun watchTimeCountsUpToTheLimit() = runBlocking {
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        prefs.edit().putInt("kids_daily_limit_minutes", 1).putLong("kids_watch_seconds_" + today(), 59).commit()
        trackKidsWatchTime(false, context) { error("not counted when off") }
        assertEquals(59, prefs.getLong("kids_watch_seconds_" + today(), 0))
        var reached = false
        trackKidsWatchTime(true, context) { reached = true }
        assertTrue(reached)
        assertEquals(60, prefs.getLong("kids_watch_seconds_" + today(), 0))
        assertTrue(PrefsHelper.isKidsDailyLimitReached(context))
    }

    /** The kids screen's restart lambda draws the route's items again, and a pick still reaches the route. */
    @Test
    fun kidsScreenRestartKeepsItsItemsAndPick() {
        val item = RecentItem("101", "Stub News 24", "", "live")
        var picked: RecentItem? = null
        val screen = show {
            (ScreenContentComposable(0, 7, {}, listOf(item), { it: RecentItem -> picked = it }) as (Composer, Int) -> Unit)(currentComposer, 0)
        }
        screen.click("Stub News 24")
        assertEquals(item, picked)
    }

    private fun today() = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
}
