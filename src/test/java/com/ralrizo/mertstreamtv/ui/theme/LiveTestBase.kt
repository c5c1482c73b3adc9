package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.os.Looper
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelStore
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.ScreenDriver
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubprovider.ProviderServer

/**
 * What the live-TV and guide tests share: the stub provider for the class, its account
 * (demo/demo123) as the active one, and the screens and live view model closed after each test.
 */
abstract class LiveTestBase {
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
    protected val context: Context get() = RuntimeEnvironment.getApplication()
    protected val base get() = provider.baseUrl().removeSuffix("/")
    protected val programmes = listOf("Morning Report", "World Today", "Business Hour", "Evening Bulletin")

    @Before
    fun start() {
        // the buffering spinner would otherwise animate forever (no decoder here)
        Settings.Global.putFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        ScreenDriver.useStubAccount(context, base)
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
        PrefsHelper.clearParentUnlocked()
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
    }

    protected fun screen(content: @Composable () -> Unit) = ScreenDriver(content).also { screens.add(it) }

    protected fun viewModel() = LivePlayerViewModel(RuntimeEnvironment.getApplication()).also { model = it; models.put("live", it) }

    protected fun liveUrl(id: Int) = "$base/live/demo/demo123/$id.ts"
}
