package com.ralrizo.mertstreamtv

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel
import com.ralrizo.mertstreamtv.ui.theme.LoginScreen
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import android.app.UiModeManager
import android.content.res.Configuration
import android.view.KeyEvent
import stubprovider.ProviderServer
import unnamed.ScreenContentComposable

/**
 * LoginScreen, wired as route "login" joins it: the screen's onLogin runs
 * loginAndNavigate, which logs in, stores the account and navigates to "selection".
 */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {
    private lateinit var provider: ProviderServer
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private var navigated: Pair<String, Boolean>? = null
    private val credentials = mutableStateOf(Triple("", "", ""))

    @Before
    fun start() {
        provider = ProviderServer.start(0)
        System.setProperty("outside.hosts.base", provider.baseUrl())
    }

    private val screens = mutableListOf<ScreenDriver>()

    // Compose's main-thread dispatcher outlives a test: a screen left running, or a state write
    // (its snapshot notice is dispatched there), leaves it waiting on a looper message that
    // Robolectric drops at the test's end, and the next test's coroutines would never run.
    @After
    fun stop() {
        screens.forEach { it.close() }
        shadowOf(Looper.getMainLooper()).idle()
        // PrefsHelper keeps the account list in a static cache, which would outlive this test's application.
        PrefsHelper.clearCaches()
        System.clearProperty("outside.hosts.base")
        provider.stop()
    }

    private val base get() = provider.baseUrl().removeSuffix("/")

    private fun loginScreen(): ScreenDriver {
        val app = context as Application
        val live = LivePlayerViewModel(app)
        val dashboard = DashboardViewModel(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        return ScreenDriver {
            val scope = rememberCoroutineScope()
            LoginScreen({ }) { url, user, pass, name ->
                scope.launch {
                    loginAndNavigate(url, context, name, live, dashboard, { route, clear -> navigated = route to clear }, activity, user, pass, credentials)
                }
            }
        }.also { screens += it }
    }

    private fun string(id: Int) = context.getString(id)

    @Test
    fun xtreamLoginRefusesWrongPasswordThenLogsIn() {
        val screen = loginScreen()
        screen.type(0, "Stub")
        screen.type(1, base)
        screen.type(2, "demo")
        screen.type(3, "wrong")
        screen.click(string(R.string.btn_login))
        assertTrue(screen.waitUntil { ScreenDriver.lastToast() != null })
        assertEquals(string(R.string.err_login_auth), ScreenDriver.lastToast())
        assertNull(navigated)

        screen.type(3, "demo123")
        screen.click(string(R.string.btn_login))
        assertTrue(screen.waitUntil { navigated != null })
        assertEquals("selection" to true, navigated)
        assertEquals(Triple(base, "demo", "demo123"), credentials.value)
        assertEquals("demo", PrefsHelper.getUsername(context))
        assertTrue(PrefsHelper.getVisibleAccounts(context).any { it.url == base && it.user == "demo" && it.name == "Stub" })
        assertEquals("Active", PrefsHelper.getStatus(context))
    }

    @Test
    fun emptyServerFieldIsRefusedBeforeAnyCall() {
        val screen = loginScreen()
        screen.type(2, "demo")
        screen.type(3, "demo123")
        screen.click(string(R.string.btn_login))
        assertEquals(string(R.string.login_fill_required), ScreenDriver.lastToast())
        screen.waitUntil(500) { false }
        assertNull(navigated)
    }

    @Test
    fun m3uUrlLoginTakesCredentialsFromTheLink() {
        val screen = loginScreen()
        screen.click("M3U URL")
        screen.idle(1500)
        screen.type(1, "$base/get.php?username=guest&password=guest456&type=m3u_plus")
        screen.click(string(R.string.btn_login))
        assertTrue(screen.waitUntil { navigated != null })
        assertEquals(Triple(base, "guest", "guest456"), credentials.value)
    }

    @Test
    fun fileModeLogsInWithAPlaylistFileAndNoUser() {
        val file = File(context.cacheDir, "local.m3u").apply {
            writeText("#EXTM3U\n#EXTINF:-1 group-title=\"News\",Local One\nhttp://127.0.0.1:9/live/1.ts\n")
        }
        val screen = loginScreen()
        screen.click("M3U DOSYA")
        screen.idle(1500)
        screen.type(1, Uri.fromFile(file).toString())
        screen.click(string(R.string.btn_login))
        assertTrue(screen.waitUntil { navigated != null })
        assertEquals(Triple(Uri.fromFile(file).toString(), "M3U", ""), credentials.value)
    }

    @Test
    fun stalkerPortalLogsInWithItsMacAddress() {
        val screen = loginScreen()
        screen.click("STALKER")
        screen.idle(1500)
        screen.type(1, "$base/c/")
        screen.type(2, "00-1a-79-00-00-01")
        screen.click(string(R.string.btn_login))
        assertTrue(screen.waitUntil { navigated != null })
        assertEquals("00:1A:79:00:00:01", PrefsHelper.getUsername(context))
    }

    @Test
    fun badMacAddressIsRefused() {
        val screen = loginScreen()
        screen.click("STALKER")
        screen.idle(1500)
        screen.type(1, "$base/c/")
        screen.type(2, "00:1A:79")
        screen.click(string(R.string.btn_login))
        assertEquals(string(R.string.login_invalid_mac_format), ScreenDriver.lastToast())
        assertNull(navigated)
    }

    @Test
    fun demoModeLogsInWithoutAServer() {
        val screen = loginScreen()
        screen.click("DEMO")
        assertTrue(screen.waitUntil { navigated != null })
        assertEquals("demo", PrefsHelper.getServerUrl(context))
        assertTrue(PrefsHelper.getVisibleAccounts(context).any { it.url == "demo" && it.name == "DEMO" })
    }

    @Test
    fun accountSentFromThePhoneFormLogsIn() {
        val screen = loginScreen()
        screen.click(string(R.string.login_mode_qr))
        screen.idle(1500)
        val (status, _) = ScreenDriver.postForm(
            "http://127.0.0.1:8080/add_account",
            listOf("mode" to "xtream", "url" to base, "user" to "demo", "pass" to "demo123", "name" to "Phone")
        )
        assertEquals(200, status)
        assertTrue(screen.waitUntil { navigated != null })
        assertEquals(Triple(base, "demo", "demo123"), credentials.value)
        assertEquals("Phone", PrefsHelper.getAccountName(context))
    }

    /** Logs in on the login screen's Jellyfin or Emby tab; the server is the provider's stand-in at the typed address. */
    private fun mediaServerLogin(mode: String, url: String, password: String): ScreenDriver {
        val screen = loginScreen()
        screen.click(mode)
        screen.idle(1500)
        screen.type(1, url)
        screen.type(2, "demo")
        screen.type(3, password)
        screen.click(string(R.string.btn_login))
        return screen
    }

    private fun libraries(url: String) =
        runBlocking { loadTypeApi(mutableStateOf(Triple(url, "demo", "demo123"))).getVodCategories("demo", "demo123") }.map { it.categoryName }

    /**
     * A Jellyfin server refuses a wrong password, then logs in, and its movie libraries
     * are what the categories route asks the account's client for (BrowsingScreensTest lists their
     * items and plays one). An Emby server, with the same API, logs in and lists its libraries too.
     */
    @Test
    fun mediaServerLoginListsItsLibraries() {
        val url = "$base/jellyfin"
        val refused = mediaServerLogin("JELLYFIN", url, "wrong")
        assertTrue(refused.waitUntil { ScreenDriver.lastToast()?.startsWith(string(R.string.login_failed_error).substringBefore("%")) == true })
        assertNull(navigated)
        refused.type(3, "demo123")
        refused.click(string(R.string.btn_login))
        assertTrue(refused.waitUntil { navigated != null })
        assertEquals("jellyfin", PrefsHelper.getAccounts(context).single { it.url == url }.serverKind)
        assertEquals(listOf("Action", "Drama"), libraries(url))

        navigated = null
        val emby = mediaServerLogin("EMBY", "$base/emby", "demo123")
        assertTrue(emby.waitUntil { navigated != null })
        assertEquals(listOf("Action", "Drama"), libraries("$base/emby"))
    }

    @Test
    fun plexLinksWithAPinAndLogsIn() {
        val screen = loginScreen()
        screen.click("PLEX")
        screen.idle(1500)
        screen.click("PLEX", screen.clickableCount("PLEX") - 1)
        assertTrue(screen.hasText(string(R.string.link_my_plex_account)))
        // the PIN is linked on plex.tv/link from another device; its one server is then used
        linkShownPin(screen)
        assertTrue(screen.waitUntil { navigated != null })
        assertEquals("plex", PrefsHelper.getAccounts(context).single { it.url == "$base/plex-server" }.serverKind)
    }

    /** Links the PIN that the screen shows from another device, as a user does on plex.tv/link, and waits for the next poll. */
    private fun linkShownPin(screen: ScreenDriver) {
        val pin = Regex("[B-DF-HJ-NP-TV-XZ2-9]{4}")
        assertTrue(screen.waitUntil { screen.texts().any { pin.matches(it) } })
        ScreenDriver.postForm(
            provider.baseUrl() + "/plex.tv/link",
            listOf("code" to screen.texts().first { pin.matches(it) }, "login" to "demo", "password" to "demo123")
        )
        screen.idle(3_000) // the next poll, 2.5 seconds on
    }

    /** The link dialog's restart lambda still hands the linked server to the login form's callback. */
    @Test
    fun plexLinkDialogRestartHandsOnTheLinkedServer() {
        var linked: List<String>? = null
        val screen = ScreenDriver {
            (ScreenContentComposable(0, 8, {}, { url: String, user: String, token: String, name: String -> linked = listOf(url, user, token, name) }, null) as (Composer, Int) -> Unit)(currentComposer, 0)
        }.also { screens += it }
        linkShownPin(screen)
        assertTrue(screen.waitUntil { linked != null })
        assertEquals("$base/plex-server", linked!![0])
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    fun stalkerUrlEnterMovesOnToTheMacField() {
        shadowOf(context.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        val screen = loginScreen()
        assertTrue(screen.waitUntil { screen.focusedText() == "XTREAM" })
        repeat(3) { screen.key(KeyEvent.KEYCODE_DPAD_RIGHT) }
        screen.key(KeyEvent.KEYCODE_DPAD_CENTER)
        // down to the URL row's paste button, then left into the URL field
        repeat(3) { screen.key(KeyEvent.KEYCODE_DPAD_DOWN) }
        screen.key(KeyEvent.KEYCODE_DPAD_LEFT)
        screen.type(1, "$base/c/")
        screen.key(KeyEvent.KEYCODE_ENTER)
        assertNull(ScreenDriver.lastToast())
        assertEquals("MAC", screen.focusedText())
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    fun modeTabKeepsTheFocusAfterOk() {
        shadowOf(context.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        val screen = loginScreen()
        assertTrue(screen.waitUntil { screen.focusedText() == "XTREAM" })
        screen.key(KeyEvent.KEYCODE_DPAD_DOWN)
        screen.key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("JELLYFIN", screen.focusedText())
    }
}
