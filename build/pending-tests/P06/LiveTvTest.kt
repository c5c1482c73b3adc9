package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.media3.ui.PlayerView
import androidx.test.platform.app.InstrumentationRegistry
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ScreenDriver
import com.ralrizo.mertstreamtv.buildOnLiveChannelClick
import com.ralrizo.mertstreamtv.model.EpgListing
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubprovider.ProviderServer

/**
 * Jobs 25, 26, 28, 32, 33 and 34 through the live screens (routes live_epg_classic, live_player,
 * live_epg, multi_screen) with the arguments MainScreen and ScreenRouteContent pass,
 * against the stub provider (demo/demo123); then the zapping and EPG time rules. Playback counts
 * when the channel's URL reaches the player (Robolectric has no decoder).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MertStreamApp::class)
class LiveTvTest {
    private lateinit var provider: ProviderServer
    private var model: LivePlayerViewModel? = null
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val base get() = provider.baseUrl().removeSuffix("/")
    private val programmes = listOf("Morning Report", "World Today", "Business Hour", "Evening Bulletin")

    @Before
    fun start() {
        provider = ProviderServer.start(0)
        PrefsHelper.saveAccount(context, Account(base, "demo", "demo123", "Stub"))
        PrefsHelper.setServerUrl(context, base)
        PrefsHelper.setUsername(context, "demo")
        PrefsHelper.setPassword(context, "demo123")
    }

    @After
    fun stop() {
        model?.stopWithTiming()
        provider.stop()
    }

    private fun viewModel() = LivePlayerViewModel(RuntimeEnvironment.getApplication()).also { model = it }

    private fun liveUrl(id: Int) = "$base/live/demo/demo123/$id.ts"

    /** Views of a type in every window of the test: the activity's and its dialogs'. */
    private inline fun <reified T : View> views(): List<T> = allViews().filterIsInstance<T>()

    private fun allViews(): List<View> {
        val wmg = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val field = wmg.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
        val out = mutableListOf<View>()
        fun walk(v: View) {
            out.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        @Suppress("UNCHECKED_CAST")
        (field.get(wmg) as List<View>).forEach { walk(it) }
        return out
    }

    /** The rows of the native channel and category lists. */
    private fun rows(): List<TextView> = views()

    private fun ScreenDriver.key(code: Int) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        idle()
    }

    @Test
    fun classicGuidePlaysTheChosenChannelAndShowsNowNext() {
        val vm = viewModel()
        val screen = ScreenDriver {
            LiveEpgScreenClassic(base, "demo", "demo123", "1", 0, vm, {}, {}, { _, _, _, _ -> }, true, 0, 0L, 0L, null, false, emptyList())
        }
        assertTrue(screen.waitUntil { rows().any { it.text.contains("Stub News 24") } })
        assertTrue(rows().any { it.text.toString() == "Sports" })
        rows().first { it.text.contains("Stub News 24") }.performClick()
        assertTrue(screen.waitUntil { vm.currentStreamUrl.value == liveUrl(101) })
        assertTrue(screen.waitUntil { programmes.any { title -> screen.hasText(title) } })
        assertTrue(screen.hasText("Stub News 24"))
    }

    @Test
    fun fullScreenLivePlaysTheChannelAndZapsWithTheRemote() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val vm = viewModel()
        val screen = ScreenDriver { LivePlayerScreen(base, "demo", "demo123", "1", 101, vm, {}) }
        assertTrue(screen.waitUntil { vm.currentStreamUrl.value == liveUrl(101) })
        assertTrue(screen.waitUntil { !vm.groupedStreamsCache[101].isNullOrEmpty() })
        screen.key(KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(screen.waitUntil { vm.currentStreamUrl.value == liveUrl(102) })
        screen.key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(screen.waitUntil { vm.currentStreamUrl.value == liveUrl(101) })
        // the info bar of the zap: the channel and the programme now on
        assertTrue(screen.hasText("Stub News 24"))
        assertTrue(programmes.any { screen.hasText(it) })
    }

    @Test
    fun liveEpgScreenPlaysTheChannelItOpensWith() {
        val vm = viewModel()
        val screen = ScreenDriver {
            LiveEpgScreen(base, "demo", "demo123", "1", 101, vm, {}, {}, 0, {}, {}, {}, {}, {}, {})
        }
        assertTrue(screen.waitUntil { vm.currentStreamUrl.value == liveUrl(101) })
    }

    @Test
    fun lockedCategoryAsksForThePinBeforePlaying() {
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString("parent_pass", "1234").commit()
        PrefsHelper.setLockedIds(context, "live", setOf("1"), null)
        val vm = viewModel()
        val screen = ScreenDriver { LivePlayerScreen(base, "demo", "demo123", "1", 101, vm, {}) }
        val title = context.getString(R.string.parental_lock_title)
        assertTrue(screen.waitUntil { screen.hasText(title) })
        assertNull(vm.currentStreamUrl.value)
        screen.type(0, "0000")
        screen.click(context.getString(R.string.confirm))
        assertEquals(context.getString(R.string.incorrect_password), ScreenDriver.lastToast())
        assertNull(vm.currentStreamUrl.value)
        screen.type(0, "1234")
        screen.click(context.getString(R.string.confirm))
        assertTrue(screen.waitUntil { vm.currentStreamUrl.value == liveUrl(101) })
    }

    @Test
    fun externalPlayerPreferenceHandsTheLiveUrlToVlc() {
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString("live_player", "VLC Player").commit()
        val routes = mutableListOf<String>()
        val click = buildOnLiveChannelClick(
            context, { route, _ -> routes.add(route) }, mutableStateOf(""), mutableIntStateOf(0), mutableStateOf(""),
            mutableStateOf(""), mutableStateOf(Triple<String, Any?, Any?>(base, "demo", "demo123")), mutableStateOf("")
        )
        click(RecentItem("101", "Stub News 24", "", "live", "1"))
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("org.videolan.vlc", intent.`package`)
        assertEquals(liveUrl(101), intent.dataString)
        assertEquals("Stub News 24", intent.getStringExtra("title"))
        assertTrue(routes.isEmpty())
    }
    @Test
    fun multiScreenFillsASlotFromThePicker() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val account = Account(base, "demo", "demo123", "Stub")
        val screen = ScreenDriver { MultiScreen(account, listOf(account), 2, {}) }
        assertEquals(2, views<PlayerView>().size)
        screen.key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(screen.waitUntil { rows().any { it.text.toString() == "News" } })
        rows().first { it.text.toString() == "News" }.performClick()
        assertTrue(screen.waitUntil { rows().any { it.text.contains("Stub News 24") } })
        rows().first { it.text.contains("Stub News 24") }.performClick()
        assertTrue(screen.waitUntil {
            val uri = views<PlayerView>().firstOrNull()?.player?.currentMediaItem?.localConfiguration?.uri
            uri.toString().startsWith(liveUrl(101))
        })
    }

    @Test
    fun fourPanesStayLockedWithoutPremium() {
        val account = Account(base, "demo", "demo123", "Stub")
        val screen = ScreenDriver { MultiScreen(account, listOf(account), 4, {}) }
        screen.idle(500)
        assertTrue(views<PlayerView>().isEmpty())
    }

    @Test
    fun zappingWrapsAroundTheList() {
        val list = listOf(LiveStream(streamId = 1), LiveStream(streamId = 2), LiveStream(streamId = 3))
        val id = mutableStateOf<Int?>(3)
        val stream = mutableStateOf<LiveStream?>(null)
        selectNextChannel(list, id, stream)
        assertEquals(1, id.value)
        selectPreviousChannel(list, id, stream)
        assertEquals(3, stream.value?.streamId)
        id.value = 42
        selectNextChannel(list, id, stream)
        assertEquals(1, id.value)
    }

    @Test
    fun nextProgrammeIsTheEarliestStartingAfterTheCurrentEnd() {
        val listings = listOf(
            EpgListing(title = "now", start = "1000", end = "2000"),
            EpgListing(title = "later", start = "3000", end = "4000"),
            EpgListing(title = "next", start = "2000", end = "3000")
        )
        assertEquals("next", findListingAfter(1, 2_000_000L, listings)?.title)
        assertEquals("later", findListingAfter(1, 0L, listings)?.title)
        assertNull(findListingAfter(1, 5_000_000L, listings))
        assertNull(cleanEpgText("  -  "))
    }
}
