package com.ralrizo.mertstreamtv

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
import com.ralrizo.mertstreamtv.api.RetrofitClient
import java.io.File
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

/** Jobs 4 and 10 in the running program: MainActivity started as Android starts it, its routes and sheets. */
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
            // Robolectric draws no frames: lazy lists compose their rows in a layout pass.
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
    fun localPlaylistFileOpenedWithTheAppBecomesTheAccount() {
        val file = File(app.cacheDir, "Family.m3u").apply {
            writeText("#EXTM3U\n#EXTINF:-1 group-title=\"News\",Local One\nhttp://127.0.0.1:9/live/1.ts\n")
        }
        val import = AppStrings.getString(app, R.string.import_playlist)
        launch(Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).use { scenario ->
            assertTrue(waitFor { clickable(import) != null })
            // The sheet offers the file's name; a file:// link has none, so one is typed.
            node { it.config.getOrNull(SemanticsActions.SetText) != null }!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Family"))
            ShadowLooper.idleMainLooper()
            clickable(import)!!.click()
            // The startup login may already have opened the home screen; the import's own result is awaited.
            assertTrue(waitFor { scenario.route() == "selection" && PrefsHelper.getUsername(app) == "M3U" })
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
}
