package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.view.KeyEvent
import androidx.test.platform.app.InstrumentationRegistry
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ScreenDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The live player through the route live_player with the arguments MainScreen passes, against
 * the stub provider (demo/demo123): the channel's URL reaches the player (Robolectric has no
 * decoder), the remote zaps with wrap-around, OK opens the side list on the playing channel, a
 * locked category asks for the PIN first, a tap on a phone brings up the touch controls, and a
 * channel that fails offers Retry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MertStreamApp::class, qualifiers = "w960dp-h540dp-land-television")
class LivePlayerScreenTest : LiveTestBase() {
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
    fun okOpensTheSideListOnThePlayingChannelAndPlaysTheOnePicked() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val vm = viewModel()
        val screen = screen { LivePlayerScreen(base, "demo", "demo123", "1", 101, vm, {}) }
        assertTrue(screen.waitUntil { vm.currentStreamUrl.value == liveUrl(101) })
        screen.key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(screen.waitUntil { screen.focusedText() == "1 Stub News 24" })
        screen.key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals("2 Stub Info", screen.focusedText())
        screen.key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(screen.waitUntil { vm.currentStreamUrl.value == liveUrl(102) })
    }

    @Test
    @Config(qualifiers = "w800dp-h400dp-land")
    fun onAPhoneATapShowsTheTouchControlsWhoseArrowsZap() {
        val vm = viewModel()
        val screen = screen { LivePlayerScreen(base, "demo", "demo123", "1", 101, vm, {}) }
        assertTrue(screen.waitUntil { vm.currentStreamUrl.value == liveUrl(101) })
        screen.tap()
        assertTrue(screen.waitUntil { vm.overlayVisible.value })
        // icon buttons in screen order: close, play/pause, channel up, list, channel down
        screen.clickIcon(2)
        assertTrue(screen.waitUntil { vm.currentStreamUrl.value == liveUrl(102) })
        screen.clickIcon(0)
        assertTrue(screen.waitUntil { !vm.overlayVisible.value })
    }

    @Test
    fun aChannelThatFailsOffersRetry() {
        val vm = viewModel()
        val screen = screen { LivePlayerScreen(base, "demo", "demo123", "1", 101, vm, {}) }
        assertTrue(screen.waitUntil { vm.currentStreamUrl.value == liveUrl(101) })
        // the view model clears its error itself (its watchdog, a new player state): the failure is set until shown
        fun failUntilShown(text: String) = screen.waitUntil {
            if (vm.playbackError.value == null) vm.setPlaybackError(RuntimeException("no decoder"))
            screen.hasText(text)
        }
        assertTrue(failUntilShown(context.getString(R.string.action_retry)))
        screen.click(context.getString(R.string.action_retry))
        assertEquals(liveUrl(101), vm.currentStreamUrl.value)
        // failing again after a retry, the channel is said to have stopped responding
        assertTrue(failUntilShown(context.getString(R.string.player_stream_failed_retries)))
    }

    @Test
    fun withNoCategoryNorHistoryPlaysTheFirstServerCategoryNotTheEmptyFavourites() {
        val vm = viewModel()
        val screen = screen { LivePlayerScreen(base, "demo", "demo123", "", 0, vm, {}) }
        assertTrue(screen.waitUntil { vm.currentStreamUrl.value == liveUrl(101) })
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

    @Test
    fun aLockedChannelPickedInTheSideListWithAnExternalPlayerAsksForThePinFirst() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit()
            .putString("parent_pass", "1234").putString("live_player", "VLC Player").commit()
        PrefsHelper.setLockedFavorites(context, setOf("102"))
        val vm = viewModel()
        val screen = screen { LivePlayerScreen(base, "demo", "demo123", "1", 101, vm, {}) }
        assertTrue(screen.waitUntil { vm.currentStreamUrl.value == liveUrl(101) })
        screen.key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(screen.waitUntil { screen.focusedText() == "1 Stub News 24" })
        screen.key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals("2 Stub Info", screen.focusedText())
        screen.key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(screen.waitUntil { screen.hasText(context.getString(R.string.parental_lock_title)) })
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
