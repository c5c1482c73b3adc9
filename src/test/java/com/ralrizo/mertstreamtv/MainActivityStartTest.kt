package com.ralrizo.mertstreamtv

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.snapshots.Snapshot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubprovider.ProviderServer

/** The start as Android runs it: MainActivity from the launcher or from a file opened with the app. */
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    private lateinit var server: ProviderServer
    private val app get() = ApplicationProvider.getApplicationContext<MertStreamApp>()

    @Before fun setUp() {
        server = ProviderServer.start(0)
        ScreenDriver.resetComposeMainDispatcher()
        MainActivity.sInitialized = false // the once-per-process preview flag; each test is a fresh start
    }
    @After fun tearDown() { server.stop() }

    private fun <T> run(intent: Intent, until: (MainActivity) -> T?): T? {
        var result: T? = null
        ActivityScenario.launch<MainActivity>(intent.setClass(app, MainActivity::class.java)).use { scenario ->
            val end = System.currentTimeMillis() + 20_000
            while (result == null && System.currentTimeMillis() < end) {
                Snapshot.sendApplyNotifications() // see ScreenDriver.idle
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                Thread.sleep(10)
                scenario.onActivity { result = until(it) }
            }
        }
        return result
    }

    private fun launcher() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

    @Test
    fun coldStartLogsInWithTheSavedAccountAndWarmsUpTheLastChannel() {
        PrefsHelper.saveAccounts(app, arrayListOf(Account(server.baseUrl(), "demo", "demo123", "Stub")))
        // The last channel was saved under this account's keys in an earlier session.
        PrefsHelper.setServerUrl(app, server.baseUrl())
        PrefsHelper.setUsername(app, "demo")
        PrefsHelper.setPassword(app, "demo123")
        PrefsHelper.setLastCategoryId(app, "1")
        PrefsHelper.setLastChannelId(app, 101)
        val previewUri = run(launcher()) { activity ->
            activity.previewPlayerState.value?.currentMediaItem?.localConfiguration?.uri?.toString()
                ?.takeIf { activity.currentRoute == "selection" }
        }
        assertEquals("${server.baseUrl()}/live/demo/demo123/101.${PrefsHelper.getLiveStreamExtension()}", previewUri)
        assertEquals(server.baseUrl(), PrefsHelper.getServerUrl(app))
    }

    @Test
    fun coldStartWithoutAnAccountOpensTheLogin() {
        PrefsHelper.getAccounts(app).forEach { PrefsHelper.removeAccount(app, it) }
        assertEquals("login", run(launcher()) { it.currentRoute.takeIf { r -> r == "login" } })
        assertEquals("", PrefsHelper.getServerUrl(app))
    }

    @Test
    fun fileOpenedWithTheAppIsSniffedAndShowsItsSheet() {
        val dir = app.cacheDir
        fun file(name: String, text: String) = File(dir, name).apply { writeText(text) }
        val playlist = file("list.txt", "#EXTM3U\n#EXTINF:-1,One\nhttp://x/1.ts\n")
        val backup = file("prefs.dat", "string|server_url|http://x\n")
        val other = file("notes.bin", "a|b\n")
        val types = run(Intent(Intent.ACTION_VIEW, Uri.fromFile(playlist))) { activity ->
            listOf(playlist, backup, other).map { sniffIncomingFile(activity, Uri.fromFile(it)).first }
        }
        assertEquals(listOf("m3u", "backup", "unknown"), types)
        // The playlist opened with the app shows its import sheet, named after the file.
        val title = AppStrings.getString(app, R.string.import_playlist)
        assertNotNull(run(Intent(Intent.ACTION_VIEW, Uri.fromFile(playlist))) { windowTexts().takeIf { title in it } })
    }
}
