package com.ralrizo.mertstreamtv.ui.theme

import android.os.Looper
import android.provider.Settings
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ScreenDriver
import com.ralrizo.mertstreamtv.windowRoots
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import java.time.Duration
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubprovider.ProviderServer

/** Home refresh button and settings refresh: the full playlist refresh against the provider, its toast and its reloads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MertStreamApp::class)
class PlaylistRefreshTest {
    private lateinit var server: ProviderServer
    private var driver: ScreenDriver? = null
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = ProviderServer.start(0)
        RetrofitClient.resetClients()
        PrefsHelper.setServerUrl(context, server.baseUrl())
        PrefsHelper.setUsername(context, "demo")
    }

    @After
    fun stop() {
        driver?.close()
        PrefsHelper.clearCaches()
        server.stop()
    }

    // The refresh icon spins in an infinite animation, which a paused Robolectric looper would
    // run forever: animations are off, as in the developer options.
    private fun home(): ScreenDriver {
        Settings.Global.putFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        return ScreenDriver { SelectionScreen(server.baseUrl(), "demo", {}, {}, null, {}, {}, {}, {}, null) }.also { driver = it }
    }

    /** Clicks the clickable node holding the icon with this description (the refresh button has no text). */
    private fun ScreenDriver.clickIcon(description: String) {
        val roots = windowRoots()
        fun has(n: SemanticsNode): Boolean =
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true || n.children.any { has(it) }
        fun find(n: SemanticsNode): SemanticsNode? =
            n.children.firstNotNullOfOrNull { find(it) } ?: n.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && has(it) }
        val node = roots.firstNotNullOfOrNull { find(it) } ?: error("no button '$description'")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun homeRefreshButtonRefreshesTheAccountFromTheProvider() {
        PrefsHelper.setPassword(context, "demo123")
        PrefsHelper.setStatus(context, "")
        val screen = home()
        screen.clickIcon(AppStrings.getLocalizedString(context, 2131887244))
        val done = AppStrings.getLocalizedString(context, R.string.auto_refresh_updated_toast)
        assertTrue(screen.waitUntil { ScreenDriver.lastToast() == done })
        // The login step of the refresh stored the provider's account state.
        assertEquals("Active", PrefsHelper.getStatus(context))
    }

    @Test
    fun settingsRefreshRefreshesTheAccountAndReloadsTheLiveCategories() {
        PrefsHelper.setStatus(context, "")
        val model = LivePlayerViewModel(context)
        // What the settings route's onRefresh runs with the session's server, user and password.
        val job = MainScope().launch { refreshPlaylist(context, server.baseUrl(), "demo", "demo123", model, mutableStateOf("")) }
        val end = System.currentTimeMillis() + 20_000
        while ((job.isActive || model.categoryList.value.none { it.categoryName == "News" }) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue(model.categoryList.value.any { it.categoryName == "News" })
        assertEquals("Active", PrefsHelper.getStatus(context))
    }

    @Test
    fun refreshAgainstAnUnreachableProviderReportsTheFailure() {
        PrefsHelper.setPassword(context, "demo123")
        server.stop()
        val screen = home()
        screen.clickIcon(AppStrings.getLocalizedString(context, 2131887244))
        val prefix = AppStrings.getLocalizedStringWithArgs(context, R.string.refresh_failed_error_format, "")
        assertTrue(screen.waitUntil(60_000) { ScreenDriver.lastToast()?.startsWith(prefix) == true })
        server = ProviderServer.start(0)
    }
}
