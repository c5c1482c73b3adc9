package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelStore
import androidx.test.platform.app.InstrumentationRegistry
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ScreenDriver
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubprovider.ProviderServer

/**
 * Jobs 26, 28 and 32 through the route live_player with the arguments MainScreen passes, against
 * the stub provider (demo/demo123): the channel's URL reaches the player (Robolectric has no
 * decoder), the remote zaps with wrap-around, and a locked category asks for the PIN first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MertStreamApp::class, qualifiers = "w960dp-h540dp-land-television")
class LivePlayerScreenTest {
    companion object {
        private lateinit var provider: ProviderServer

        @BeforeClass
        @JvmStatic
        fun startProvider() {
            provider = ProviderServer.start(0)
        }

        @AfterClass
        @JvmStatic
        fun stopProvider() {
            provider.stop()
        }
    }

    private var model: LivePlayerViewModel? = null
    private val models = ViewModelStore()
    private val screens = mutableListOf<ScreenDriver>()
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val base get() = provider.baseUrl().removeSuffix("/")
    private val programmes = listOf("Morning Report", "World Today", "Business Hour", "Evening Bulletin")

    @Before
    fun start() {
        // the buffering spinner would otherwise animate forever (no decoder here)
        Settings.Global.putFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        PrefsHelper.saveAccount(context, Account(base, "demo", "demo123", "Stub"))
        PrefsHelper.setServerUrl(context, base)
        PrefsHelper.setUsername(context, "demo")
        PrefsHelper.setPassword(context, "demo123")
    }

    /**
     * The screens leave and the view model is cleared as the activity would clear it, and the main
     * looper runs what that posts: a Compose dispatch still queued when Robolectric resets the looper
     * is lost and leaves Compose's UI dispatcher stalled for every later test in this JVM.
     */
    @After
    fun stop() {
        screens.forEach { it.close() }
        model?.stopWithTiming()
        models.clear()
        // the PIN opens an unlock window for the whole process; later tests start locked
        PrefsHelper::class.java.getDeclaredField("parentUnlockTime").apply { isAccessible = true }.setLong(PrefsHelper, 0L)
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun screen(content: @Composable () -> Unit) = ScreenDriver(content).also { screens.add(it) }

    private fun viewModel() = LivePlayerViewModel(RuntimeEnvironment.getApplication()).also { model = it; models.put("live", it) }

    private fun liveUrl(id: Int) = "$base/live/demo/demo123/$id.ts"

    private fun ScreenDriver.key(code: Int) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        idle()
    }

    @Test
    fun playsTheChannelAndZapsWithTheRemote() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val vm = viewModel()
        val screen = screen { LivePlayerScreen(base, "demo", "demo123", "1", 101, vm, {}) }
        assertTrue(screen.waitUntil { vm.currentStreamUrl.value == liveUrl(101) })
        assertTrue(screen.waitUntil { !vm.groupedStreamsCache[101].isNullOrEmpty() })
        screen.key(KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(screen.waitUntil { vm.currentStreamUrl.value == liveUrl(102) })
        // past the end of the category the zap wraps around to its first channel
        screen.key(KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(screen.waitUntil { vm.currentStreamUrl.value == liveUrl(101) })
        // the info bar of the zap: the channel and the programme now on
        assertTrue(screen.texts().toString(), screen.hasText("Stub News 24") && programmes.any { screen.hasText(it) })
    }

    @Test
    fun lockedCategoryAsksForThePinBeforePlaying() {
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString("parent_pass", "1234").commit()
        PrefsHelper.setLockedIds(context, "live", setOf("1"), null)
        val vm = viewModel()
        val screen = screen { LivePlayerScreen(base, "demo", "demo123", "1", 101, vm, {}) }
        assertTrue(screen.waitUntil { screen.hasText(context.getString(R.string.parental_lock_title)) })
        assertNull(vm.currentStreamUrl.value)
        screen.type(0, "0000")
        screen.click(context.getString(R.string.confirm))
        assertEquals(context.getString(R.string.incorrect_password), ScreenDriver.lastToast())
        assertNull(vm.currentStreamUrl.value)
        screen.type(0, "1234")
        screen.click(context.getString(R.string.confirm))
        assertTrue(screen.waitUntil { vm.currentStreamUrl.value == liveUrl(101) })
    }
}
