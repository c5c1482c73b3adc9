package com.ralrizo.mertstreamtv.ui.theme

import android.accounts.Account
import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.test.core.app.ActivityScenario
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.BackupHelper
import com.ralrizo.mertstreamtv.LocaleHelper
import com.ralrizo.mertstreamtv.MainActivity
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ScreenDriver
import com.ralrizo.mertstreamtv.clickInWindows
import com.ralrizo.mertstreamtv.windowFocusedText
import com.ralrizo.mertstreamtv.windowTexts
import com.ralrizo.mertstreamtv.windowViews
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import com.ralrizo.mertstreamtv.changelog.ChangelogData
import com.ralrizo.mertstreamtv.billing.BillingManager
import com.ralrizo.mertstreamtv.sync.AutoBackupReceiver
import com.ralrizo.mertstreamtv.sync.DriveSyncHelper
import kotlinx.coroutines.flow.MutableStateFlow
import com.ralrizo.mertstreamtv.utils.LogCaptureManager
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubprovider.ProviderServer
import unnamed.ParentLockToggle
import unnamed.PinDialogAction

/** The settings, tools, about and changelog screens, then the backup rules. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1600dp-h2400dp")
class SettingsScreensTest {
    private lateinit var provider: ProviderServer
    private val locale = Locale.getDefault()
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val prefs get() = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)

    @Before
    fun start() {
        provider = ProviderServer.start(0)
        PrefsHelper.setServerUrl(context, provider.baseUrl().removeSuffix("/"))
        // the outside servers (speed test, Google sign-in and Drive) are the provider's stand-ins
        System.setProperty("outside.hosts.base", provider.baseUrl())
    }

    @After
    fun stop() {
        // A chosen language is process-wide (LocaleHelper, AppStrings, AppCompat, JVM default).
        LocaleHelper.selectedLanguageState.value = null
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
        Locale.setDefault(locale)
        AppStrings.updateLanguage(context, null)
        // Runs what state writes posted (Compose's snapshot notifier) before the looper is reset for the next test.
        shadowOf(Looper.getMainLooper()).idle()
        System.clearProperty("outside.hosts.base")
        provider.stop()
    }

    private fun string(id: Int) = context.getString(id)

    private class Routes {
        var logout = 0
        var about = 0
        var changelog = 0
        var refresh = 0
    }

    private fun settings(routes: Routes = Routes()) = ScreenDriver {
        SettingsScreen(
            onBack = {}, onLogout = { routes.logout++ }, onAccounts = {}, onCategoryMgmt = {}, onAbout = { routes.about++ },
            onChangelog = { routes.changelog++ }, onProfiles = {}, onKidsMgmt = {}, onToolsHub = {}, onRefresh = { routes.refresh++ },
            onAddAccount = {}, onEditAccount = {}, themeIndex = 0, onThemeIndex = {}
        )
    }

    @Test
    fun everyTabOpensAndASettingIsSavedForItsReader() {
        val screen = settings()
        // It opens on the tab that holds premium, where the premium dialogs' "Go to settings" leads.
        assertTrue(screen.hasText(string(R.string.premium_tier_title)))
        val tabs = listOf(
            R.string.settings_tab_live_tv to R.string.settings_compact_list_title,
            R.string.settings_tab_movies to R.string.settings_player_title,
            R.string.settings_tab_player to R.string.buffer_size_title,
            R.string.settings_tab_categories to R.string.settings_show_favorites,
            R.string.settings_tab_remote to R.string.remote_help_title,
            R.string.settings_tab_security to R.string.parental_lock_title,
            R.string.settings_tab_backup to R.string.settings_backup_title,
            R.string.settings_tab_home to R.string.home_settings_hint,
            R.string.settings_tab_about to R.string.changelog_title,
            R.string.settings_tab_support to R.string.coffee_title,
            R.string.settings_tab_general to R.string.ui_theme_color,
        )
        for ((tab, row) in tabs) {
            screen.click(string(tab))
            assertTrue("tab ${string(tab)}", screen.waitUntil { screen.hasText(string(row)) })
        }

        // General: the theme colour steps from cyan to orange and the app's accent follows it.
        val before = getThemeColor()
        screen.click(string(R.string.ui_theme_color))
        assertEquals("orange", prefs.getString("app_theme", null))
        assertNotEquals(before, getThemeColor())

        // Categories: the favourites switch is read back by PrefsHelper.
        screen.click(string(R.string.settings_tab_categories))
        val shown = PrefsHelper.isFavoritesShownInList(context)
        screen.click(string(R.string.settings_show_favorites))
        assertEquals(!shown, PrefsHelper.isFavoritesShownInList(context))

        // Player: the buffer steps from 50 to 100 seconds in the value the player reads.
        screen.click(string(R.string.settings_tab_player))
        screen.click(string(R.string.buffer_size_title))
        assertEquals(100_000, PrefsHelper.getBufferSizeMs(context))

        // About tab: its rows lead to the about and changelog routes.
        screen.close()
        val routes = Routes()
        val again = settings(routes)
        again.click(string(R.string.settings_tab_about))
        again.click(string(R.string.changelog_title))
        assertEquals(1, routes.changelog)
    }

    @Test
    fun liveTabsAutoStartPreviewRowSavesTheSettingThePreviewReads() {
        val screen = settings()
        screen.click(string(R.string.settings_tab_live_tv))
        // one session account: the plain summary, and the row is enabled
        assertTrue(screen.waitUntil { screen.hasText(string(R.string.settings_autoplay_summary)) })
        assertTrue(PrefsHelper.isAutoStartPreview(context))
        screen.click(string(R.string.settings_autoplay_title))
        assertFalse(PrefsHelper.isAutoStartPreview(context))
    }

    @Test
    fun premiumSettingsStayLocked() {
        val screen = settings()
        screen.click(string(R.string.settings_tab_live_tv))
        assertFalse(screen.hasText(string(R.string.settings_premium_title)))
        screen.click(string(R.string.settings_tab_categories))
        assertFalse(screen.hasText(string(R.string.settings_show_premium)))
        screen.click(string(R.string.settings_tab_security))
        assertFalse(screen.hasText(string(R.string.kids_mode_mgmt_title)))
        // The scheduled backup switch is premium, so it stays off.
        screen.click(string(R.string.settings_tab_backup))
        runCatching { screen.click(string(R.string.auto_backup_title)) }
        screen.idle(200)
        assertFalse(PrefsHelper.isAutoBackupEnabled(context))
    }

    @Test
    fun languageIsStoredAndApplied() {
        val screen = settings()
        screen.click(string(R.string.settings_tab_general))
        screen.click(string(R.string.settings_language))
        val code = prefs.getString("selected_language", null)
        assertNotNull(code)
        assertEquals(code, LocaleHelper.getSavedLocale(context)?.language)
        assertEquals(code, LocaleHelper.selectedLanguageState.value)
        // The screen now reads Turkish (values-tr); the next step of the row, English, reads English again.
        assertTrue(screen.waitUntil { screen.hasText("Dil") && screen.hasText("Genel") })
        screen.click("Dil")
        assertEquals("en", LocaleHelper.selectedLanguageState.value)
        assertTrue(screen.waitUntil { screen.hasText("Language") && screen.hasText("General") })
        screen.close()
    }

    @Test
    fun localBackupRestoresIntoAFreshApp() {
        prefs.edit().putString("app_theme", "purple").putInt("hafif_mod_columns", 3).putBoolean("show_clock", false).apply()
        val screen = settings()
        screen.click(string(R.string.settings_tab_backup))
        screen.click(string(R.string.settings_backup_title))
        val file = File(context.getExternalFilesDir(null), "mertstream_backup.txt")
        assertTrue(screen.waitUntil { file.exists() && file.length() > 0 })
        screen.close()

        prefs.edit().clear().commit()
        assertNull(prefs.getString("app_theme", null))
        assertEquals(string(R.string.backup_restored_restart), restoreBackupFromUri(context, Uri.fromFile(file)))
        assertEquals("purple", prefs.getString("app_theme", null))
        assertEquals(3, PrefsHelper.getHafifModColumns(context))
        assertFalse(PrefsHelper.isClockShown(context))
    }

    @Test
    fun cloudBackupSignsInAndUploadsThroughTheDriveClient() {
        val paths = mutableListOf<String>()
        val drive = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                synchronized(paths) { paths += ex.requestURI.path }
                ex.sendResponseHeaders(200, 2)
                ex.responseBody.use { it.write("{}".toByteArray()) }
            }
            start()
        }
        val tokens = DriveSyncHelper.tokenProvider
        DriveSyncHelper.baseUrl = "http://127.0.0.1:${drive.address.port}"
        DriveSyncHelper.tokenProvider = { _, email -> "token-$email" }
        try {
            val screen = settings()
            screen.click(string(R.string.settings_tab_backup))
            screen.click(string(R.string.cloud_backup_title))
            val started = shadowOf(screen.activity).nextStartedActivityForResult
            assertTrue(started.intent.component?.className.orEmpty().contains("SignIn"))
            val account = GoogleSignInAccount.fromAccount(Account("ana@example.com", "com.google"))
            shadowOf(screen.activity).receiveResult(
                started.intent, Activity.RESULT_OK,
                Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
            )
            assertTrue(screen.waitUntil { synchronized(paths) { "/upload/drive/v3/files" in paths } })
        } finally {
            DriveSyncHelper.baseUrl = "https://www.googleapis.com"
            DriveSyncHelper.tokenProvider = tokens
            drive.stop(0)
        }
    }

    @Test
    @Config(qualifiers = "w1600dp-h4000dp")
    fun speedTestPingsTheProviderAndMeasuresADownload() {
        val screen = settings()
        screen.click(string(R.string.settings_tab_live_tv))
        screen.click(string(R.string.speed_test_title))
        assertTrue(screen.waitUntil(20_000) { screen.texts().any { it.endsWith(" ms") } })
        assertTrue(screen.waitUntil(20_000) { screen.texts().any { Regex("""\d+\.\d Mbps""").matches(it) } })
    }

    /**
     * A TV without Google sign-in: the sign-in gives no account, so the settings sign in with a
     * device code, which the user approves on another device (here the stand-in's page, as a phone's
     * browser sends it); the backup goes to Drive, and the restore brings it back. After each, the
     * activity is recreated to apply what was restored.
     */
    @Test
    fun cloudBackupAndRestoreWithADeviceCodeWhenGoogleSignInGivesNoAccount() {
        val userCode = Regex("[A-Z0-9]{4}-[A-Z0-9]{4}")
        fun signInWithDeviceCode(row: Int) {
            val screen = settings()
            screen.click(string(R.string.settings_tab_backup))
            screen.click(string(row))
            val started = shadowOf(screen.activity).nextStartedActivityForResult
            shadowOf(screen.activity).receiveResult(started.intent, Activity.RESULT_CANCELED, Intent())
            assertTrue(screen.waitUntil { screen.texts().any { userCode.matches(it) } })
            val (status, _) = ScreenDriver.postForm(
                provider.baseUrl() + "/www.google.com/device",
                listOf("code" to screen.texts().first { userCode.matches(it) }, "login" to "demo", "password" to "demo123")
            )
            assertEquals(200, status)
            screen.idle(5_500) // the next poll, five seconds on
            assertTrue(screen.waitUntil { screen.hasText(string(R.string.cloud_sync_success)) })
            assertTrue(screen.waitUntil { screen.activity.isDestroyed })
            screen.close() // the recreated activity
        }
        prefs.edit().putString("custom_epg_url", "http://127.0.0.1/guide.xml").commit()
        signInWithDeviceCode(R.string.cloud_backup_title)
        prefs.edit().remove("custom_epg_url").commit()
        signInWithDeviceCode(R.string.cloud_restore_title)
        assertEquals("http://127.0.0.1/guide.xml", prefs.getString("custom_epg_url", null))
    }

    @Test
    fun betalogKeywordShowsTheLogCaptureSwitchThatStartsTheCapture() {
        val login = ScreenDriver { LoginScreen({}) { _, _, _, _ -> } }
        (1..3).forEach { login.type(it, "betalog") }
        login.click(string(R.string.btn_login))
        login.close()
        val screen = settings()
        screen.click(string(R.string.settings_tab_backup))
        screen.click(string(R.string.debug_log_capture_title))
        assertTrue(prefs.getBoolean("debug_log_capture", false))
        // Without a logcat on the host the manager reports that it could not start.
        val failed = ScreenDriver.lastToast().orEmpty().startsWith(string(R.string.logcat_start_failed).substringBefore("%"))
        assertTrue(failed || prefs.getBoolean("log_capture_enabled_flag", false))
        if (!failed) LogCaptureManager.stopCapture(context)
    }

    @Test
    fun imageCacheClearingAndResetEverything() {
        PrefsHelper.saveAccount(context, com.ralrizo.mertstreamtv.Account(provider.baseUrl(), "demo", "demo123", "Stub"))
        val routes = Routes()
        val app = context as MertStreamApp
        val before = app.newImageLoader().memoryCache!!.maxSize
        val screen = settings(routes)
        screen.click(string(R.string.settings_tab_general))
        screen.click(string(R.string.poster_size))
        assertEquals("large", prefs.getString("image_cache_size", null))
        assertTrue(app.newImageLoader().memoryCache!!.maxSize > before)

        val junk = File(context.cacheDir, "junk.bin").apply { writeText("x") }
        screen.click(string(R.string.settings_tab_backup))
        screen.click(string(R.string.clear_cache_text))
        assertTrue(screen.waitUntil { !junk.exists() })

        // Reset asks first: cancelling keeps everything, the dialog's own button wipes it.
        screen.click(string(R.string.reset_everything_title))
        assertTrue(screen.hasText(string(R.string.factory_reset_warning_shadow)))
        screen.click(string(R.string.cancel))
        assertFalse(screen.hasText(string(R.string.factory_reset_warning_shadow)))
        assertEquals(0, routes.logout)
        assertEquals("large", prefs.getString("image_cache_size", null))
        screen.click(string(R.string.reset_everything_title))
        screen.click(string(R.string.reset_everything_title), index = 1)
        assertTrue(screen.waitUntil { routes.logout == 1 })
        assertNull(prefs.getString("image_cache_size", null))
        assertEquals(emptyList<Any>(), PrefsHelper.getAccounts(context))
    }

    @Test
    fun autoBackupWithPremiumRunsTheDailyJob() {
        // Premium is set here by the test alone: the billing stand-in answers unpaid.
        val premium = BillingManager::class.java.getDeclaredField("premiumFlow").apply { isAccessible = true }
            .get(BillingManager.getInstance(context)) as MutableStateFlow<Boolean>
        premium.value = true
        try {
            val screen = settings()
            screen.click(string(R.string.settings_tab_backup))
            screen.click(string(R.string.auto_backup_title))
            assertTrue(PrefsHelper.isAutoBackupEnabled(context))
            val alarm = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).peekNextScheduledAlarm()
            assertEquals(AlarmManager.INTERVAL_DAY, alarm!!.interval)
            val file = File(context.getExternalFilesDir(null), "mertstream_backup.txt")
            file.delete()
            AutoBackupReceiver().onReceive(context, shadowOf(alarm.operation).savedIntent)
            assertTrue(screen.waitUntil { file.exists() && file.readText().contains("|auto_backup_enabled|") })
        } finally {
            premium.value = false
        }
    }

    @Test
    fun parentalPinIsSetInThePinDialogAndChangedWithTheCurrentOne() {
        val screen = settings()
        screen.click(string(R.string.settings_tab_security))
        screen.click(string(R.string.parental_pass_title))
        // A PIN that is not four digits is refused and the dialog stays open.
        screen.type(0, "12")
        screen.type(1, "12")
        screen.click(string(R.string.action_ok_label))
        assertEquals("", PrefsHelper.getParentPassword(context))
        screen.type(0, "1234")
        screen.type(1, "1234")
        screen.click(string(R.string.action_ok_label))
        assertEquals("1234", PrefsHelper.getParentPassword(context))
        assertFalse(screen.hasText(string(R.string.new_password)))
        // Changing it asks for the current PIN first.
        screen.click(string(R.string.parental_pass_title))
        assertTrue(screen.hasText(string(R.string.current_password)))
        screen.type(0, "0000")
        screen.type(1, "5678")
        screen.type(2, "5678")
        screen.click(string(R.string.action_ok_label))
        assertEquals("1234", PrefsHelper.getParentPassword(context))
        screen.type(0, "1234")
        screen.click(string(R.string.action_ok_label))
        assertEquals("5678", PrefsHelper.getParentPassword(context))
    }

    @Test
    fun lockTurnedOffWithThePinAsksForItAgainWhenTheSwitchTurnsItOffOnceMore() {
        prefs.edit().putString("parent_pass", "1234").commit()
        val pin = mutableStateOf<Any?>("1234")
        val prompt = mutableStateOf<Any?>(false)
        PinDialogAction(context, pin, mutableStateOf<Any?>(null), mutableStateOf<Any?>(true), mutableStateOf<Any?>(true), 1)()
        assertFalse(PrefsHelper.isParentLockEnabled(context))
        val switch = ParentLockToggle(context, pin, prompt, mutableStateOf<Any?>(false), 1)
        switch(true)
        switch(false)
        assertEquals(true, prompt.value)
        assertTrue(PrefsHelper.isParentLockEnabled(context))
    }

    @Test
    fun leftFromThePanelReturnsToTheShownTab() {
        val screen = settings()
        screen.click(string(R.string.settings_tab_remote))
        fun focused(): String = screen.focusedText().orEmpty()
        assertTrue(screen.waitUntil { focused().isNotEmpty() })
        screen.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        repeat(6) { screen.key(KeyEvent.KEYCODE_DPAD_UP) }
        assertTrue(focused(), focused().contains(string(R.string.remote_help_title)))
        screen.key(KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(string(R.string.settings_tab_remote), focused())
    }

    @Test
    fun remoteHelpOpensFromTheRemoteTab() {
        val screen = settings()
        screen.click(string(R.string.settings_tab_remote))
        screen.click(string(R.string.remote_help_title))
        assertTrue(screen.waitUntil { screen.hasText(string(R.string.remote_nav_dpad_action)) })
        assertTrue(screen.hasText(string(R.string.remote_key_dpad)))
    }

    @Test
    fun changelogRouteAndItsStartUpDialogAfterAnUpdate() {
        // Settings › About › Changelog in the running program; the changelog's back button takes
        // focus and its tooltip shows.
        ScreenDriver.resetComposeMainDispatcher()
        prefs.edit().putInt("last_seen_changelog_version_code", 1).commit()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(intent.putExtra("route", "settings")).use { scenario ->
            fun route(): String? { var r: String? = null; scenario.onActivity { r = it.currentRoute }; return r }
            assertTrue("${route()} ${windowTexts()}", waitFor { route() == "settings" && string(R.string.settings_tab_about) in windowTexts() })
            clickInWindows(string(R.string.settings_tab_about))
            assertTrue(waitFor { windowTexts().any { it == string(R.string.changelog_title) } })
            clickInWindows(string(R.string.changelog_title))
            assertTrue(waitFor { route() == "changelog" && "v" + ChangelogData.entries.first().version in windowTexts() })
            // Back on settings, the About tab that was open is still shown, and focused.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            assertTrue(waitFor { route() == "settings" && string(R.string.changelog_title) in windowTexts() })
            assertTrue(windowTexts().toString(), waitFor { windowFocusedText() == string(R.string.settings_tab_about) })
        }

        PrefsHelper.getAccounts(context).forEach { PrefsHelper.removeAccount(context, it) }
        val whatsNew = string(R.string.changelog_whats_new)
        val seen = context.getSharedPreferences("demo_stream_prefs", Context.MODE_PRIVATE)
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toInt()
        // A first run only records the installed version; a start after an update shows what is new.
        assertFalse(startShows(whatsNew, 2_000))
        assertEquals(installed, seen.getInt("last_seen_changelog_version_code", -1))
        seen.edit().putInt("last_seen_changelog_version_code", installed - 1).commit()
        assertTrue(startShows(whatsNew, 10_000))
    }

    private fun waitFor(cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (!cond() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // Robolectric draws no frames: lazy lists compose their items when laid out.
            windowViews().filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
        }
        return cond()
    }

    /** Starts the program from the launcher and tells whether text appears on screen in time. */
    private fun startShows(text: String, timeoutMs: Long): Boolean {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(launcher).use {
            val end = System.currentTimeMillis() + timeoutMs
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                if (windowTexts().any { it.contains(text) }) return true
            }
        }
        return false
    }

    @Test
    fun aboutOpensItsLinks() {
        val screen = ScreenDriver { AboutScreen {} }
        assertTrue(screen.hasText(string(R.string.app_name)))
        screen.click("YouTube")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString.orEmpty().contains("youtube"))
        screen.click(string(R.string.donation_button))
        assertTrue(screen.waitUntil { screen.hasText(string(R.string.support)) })
    }

    @Test
    fun toolsHubKeepsMultiScreenForPremium() {
        var panes = 0
        val screen = ScreenDriver {
            ToolsHubScreen({}, {}, {}, {}, {}, {}, { panes = it }, {}, {}, null, null, null, {}, {}, {})
        }
        screen.click(string(R.string.tools_multi_screen))
        screen.click(string(R.string.view_mode_grid))
        assertEquals(0, panes)
        assertTrue(screen.waitUntil { screen.hasText(string(R.string.premium_feature_title)) })
    }

    // Backup format and restore rules.

    @Test
    fun backupLinesCarryTypeKeyAndBase64Value() {
        prefs.edit().clear().putString("app_theme", "red").putInt("live_retry_max", 2).putLong("info_bar_duration_ms", 3000L)
            .putStringSet("parent_locked_sections", setOf("live")).commit()
        val text = BackupHelper.exportBackupToString(context)
        val lines = text.lines().filter { it.isNotBlank() }
        val theme = lines.first { it.split("|")[1] == "app_theme" }.split("|")
        assertEquals("string", theme[0])
        assertEquals("red", String(android.util.Base64.decode(theme[2], android.util.Base64.NO_WRAP)))
        assertEquals("int", lines.first { it.split("|")[1] == "live_retry_max" }.split("|")[0])
        assertEquals("long", lines.first { it.split("|")[1] == "info_bar_duration_ms" }.split("|")[0])
        assertEquals("set", lines.first { it.split("|")[1] == "parent_locked_sections" }.split("|")[0])
    }

    @Test
    fun restoreReplacesTheSettingsAndKeepsTheTypes() {
        prefs.edit().clear().putString("app_theme", "red").putInt("live_retry_max", 2).putStringSet("parent_locked_sections", setOf("live")).commit()
        val text = BackupHelper.exportBackupToString(context)
        prefs.edit().clear().putString("only_before_restore", "x").commit()
        assertNull(BackupHelper.importBackupFromReader(context, text.reader().buffered()))
        assertEquals("red", prefs.getString("app_theme", null))
        assertEquals(2, PrefsHelper.getLiveRetryMax(context))
        assertEquals(setOf("live"), PrefsHelper.getParentLockedSections(context))
        assertFalse(prefs.contains("only_before_restore"))
    }

    @Test
    fun anUnreadableFileChangesNothing() {
        prefs.edit().clear().putString("app_theme", "green").commit()
        val message = BackupHelper.importBackupFromReader(context, "not a backup\n\n".reader().buffered())
        assertEquals(string(R.string.backup_load_no_accounts), message)
        assertEquals("green", prefs.getString("app_theme", null))
    }
}
