package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.media3.ui.PlayerView
import androidx.test.platform.app.InstrumentationRegistry
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.ScreenDriver
import com.ralrizo.mertstreamtv.billing.BillingManager
import kotlinx.coroutines.flow.MutableStateFlow
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.windowViews
import com.ralrizo.mertstreamtv.buildOnLiveChannelClick
import com.ralrizo.mertstreamtv.epg.EpgManager
import com.ralrizo.mertstreamtv.model.EpgListing
import com.ralrizo.mertstreamtv.model.EpgResponse
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The live screens (routes live_epg_classic, live_epg,
 * multi_screen) with the arguments MainScreen and ScreenRouteContent pass, against the stub
 * provider (demo/demo123): playback, channel actions, number keys, catch-up, the external player
 * and the multi-screen panes; then the zapping and EPG time rules. Playback counts when the
 * channel's URL reaches the player (Robolectric has no decoder).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MertStreamApp::class)
class LiveTvTest : LiveTestBase() {
    /** Views of a type in every window of the test: the activity's and its dialogs'. */
    private inline fun <reified T : View> views(): List<T> = allViews().filterIsInstance<T>()

    private fun allViews(): List<View> = windowViews()

    /** The rows of the native channel and category lists. */
    private fun rows(): List<TextView> = views()

    @Test
    fun classicGuidePlaysTheChosenChannelAndShowsNowNext() {
        val vm = viewModel()
        val screen = screen {
            LiveEpgScreenClassic(base, "demo", "demo123", "1", 0, vm, {}, {}, { _, _, _, _ -> }, true, 0, 0L, 0L, null, false, emptyList())
        }
        assertTrue(screen.waitUntil { rows().any { it.text.contains("Stub News 24") } })
        assertTrue(screen.waitUntil { rows().any { it.text.toString() == "Sports" } })
        rows().first { it.text.contains("Stub News 24") }.performClick()
        assertTrue(screen.waitUntil { vm.currentStreamUrl.value == liveUrl(101) })
        assertTrue(screen.waitUntil { programmes.any { title -> screen.hasText(title) } })
        assertTrue(screen.hasText("Stub News 24"))
    }

    @Test
    fun longPressOnAChannelOfTheClassicGuideOpensItsActions() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val vm = viewModel()
        val screen = screen {
            LiveEpgScreenClassic(base, "demo", "demo123", "1", 0, vm, {}, {}, { _, _, _, _ -> }, true, 0, 0L, 0L, null, false, emptyList())
        }
        assertTrue(screen.waitUntil { rows().any { it.text.contains("Stub News 24") } })
        rows().first { it.text.contains("Stub News 24") }.performLongClick()
        assertTrue(screen.waitUntil { screen.hasText("Favorilere Ekle") })
        assertTrue(screen.waitUntil { screen.focusedText() == "Favorilere Ekle" })
        screen.click("Favorilere Ekle")
        assertTrue(PrefsHelper.getFavorites(context).any { it.id == "101" && it.type == "live" })
    }

    @Test
    fun movingAFavouriteUpInTheClassicGuideReordersTheListShown() {
        PrefsHelper.addToFavorites(context, RecentItem("101", "Stub News 24", "", "live"))
        PrefsHelper.addToFavorites(context, RecentItem("102", "Stub Info", "", "live"))
        val vm = viewModel()
        val screen = screen {
            LiveEpgScreenClassic(base, "demo", "demo123", "favorites", 0, vm, {}, {}, { _, _, _, _ -> }, true, 0, 0L, 0L, null, false, emptyList())
        }
        assertTrue(screen.waitUntil { vm.streamList.value.map { it.streamId } == listOf(101, 102) && rows().any { it.text.contains("Stub Info") } })
        rows().first { it.text.contains("Stub Info") }.performLongClick()
        assertTrue(screen.waitUntil { screen.hasText("Yukar\u0131 Ta\u015f\u0131") })
        screen.click("Yukar\u0131 Ta\u015f\u0131")
        assertEquals(listOf("102", "101"), PrefsHelper.getFavorites(context).map { it.id })
        assertTrue(screen.waitUntil { vm.streamList.value.map { it.streamId } == listOf(102, 101) })
    }

    @Test
    fun numberKeysOnTheClassicGuidePickTheChannelAtThatPosition() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val vm = viewModel()
        val screen = screen {
            LiveEpgScreenClassic(base, "demo", "demo123", "1", 101, vm, {}, {}, { _, _, _, _ -> }, true, 0, 0L, 0L, null, false, emptyList())
        }
        assertTrue(screen.waitUntil { vm.currentStreamUrl.value == liveUrl(101) })
        assertTrue(screen.waitUntil { rows().first { it.text.contains("Stub News 24") }.requestFocus() })
        screen.key(KeyEvent.KEYCODE_2)
        assertTrue(screen.texts().contains("2"))
        assertTrue(screen.waitUntil { vm.currentStreamUrl.value == liveUrl(102) })
    }

    @Test
    fun aChannelThatFailsInTheClassicGuideShowsTheErrorNotTheSpinner() {
        val vm = viewModel()
        val screen = screen {
            LiveEpgScreenClassic(base, "demo", "demo123", "1", 101, vm, {}, {}, { _, _, _, _ -> }, true, 0, 0L, 0L, null, false, emptyList())
        }
        assertTrue(screen.waitUntil { vm.currentStreamUrl.value == liveUrl(101) })
        // the view model gives up on a channel as its start watch does: the error set, the player stopped (idle)
        vm.setPlaybackError(RuntimeException("Stream did not start"))
        vm.player.stop()
        assertTrue(screen.waitUntil { screen.hasText(context.getString(R.string.epg_load_error)) })
    }

    @Test
    fun theClassicGuideShownAgainAfterBackLetsItsRowsTakeFocus() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val vm = viewModel()
        val visible = mutableStateOf(true)
        val screen = screen {
            LiveEpgScreenClassic(base, "demo", "demo123", "1", 0, vm, {}, { visible.value = false }, { _, _, _, _ -> }, visible.value, 0, 0L, 0L, null, false, emptyList())
        }
        assertTrue(screen.waitUntil { rows().any { it.text.contains("Stub Info") } })
        screen.key(KeyEvent.KEYCODE_BACK)
        assertFalse(visible.value)
        visible.value = true
        assertTrue(screen.waitUntil { rows().first { it.text.contains("Stub Info") }.requestFocus() })
    }

    @Test
    fun withFocusToPlayMovingFocusInTheClassicGuidePlaysTheFocusedChannel() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putBoolean("focus_play_enabled", true).commit()
        val vm = viewModel()
        val screen = screen {
            LiveEpgScreenClassic(base, "demo", "demo123", "1", 0, vm, {}, {}, { _, _, _, _ -> }, true, 0, 0L, 0L, null, false, emptyList())
        }
        assertTrue(screen.waitUntil { rows().any { it.text.contains("Stub Info") } })
        assertTrue(screen.waitUntil { rows().first { it.text.contains("Stub Info") }.requestFocus() })
        assertTrue(screen.waitUntil { vm.currentStreamUrl.value == liveUrl(102) })
    }

    @Test
    fun liveEpgScreenPlaysTheChannelItOpensWith() {
        val vm = viewModel()
        val screen = screen {
            LiveEpgScreen(base, "demo", "demo123", "1", 101, vm, {}, {}, 0, {}, {}, {}, {}, {}, {})
        }
        assertTrue(screen.waitUntil { vm.currentStreamUrl.value == liveUrl(101) })
    }

    @Test
    fun thePanelListsTheCategorysChannelsAndOkPlaysTheChosenOne() {
        val (screen, vm) = fullScreenLive()
        screen.key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(screen.waitUntil { screen.focusedText() == "News" })
        // moving in the panel doesn't zap: Down browses the categories
        screen.key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(screen.waitUntil { screen.focusedText() == "Sports" })
        screen.key(KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(screen.waitUntil { screen.focusedText() == "News" })
        assertEquals(liveUrl(101), vm.currentStreamUrl.value)
        assertTrue(screen.waitUntil { rows().any { it.text.contains("Stub Info") } })
        // a channel chosen in the panel's list plays, and the panel closes
        rows().first { it.text.contains("Stub Info") }.performClick()
        assertTrue(screen.waitUntil { vm.currentStreamUrl.value == liveUrl(102) })
        assertTrue(screen.waitUntil { !screen.hasText("Sports") })
    }

    /** Opens the full-screen live screen on Stub News 24 and waits until its keys reach the screen. */
    private fun fullScreenLive(): Pair<ScreenDriver, com.ralrizo.mertstreamtv.player.LivePlayerViewModel> {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val vm = viewModel()
        val screen = screen {
            LiveEpgScreen(base, "demo", "demo123", "1", 101, vm, {}, {}, 0, {}, {}, {}, {}, {}, {})
        }
        assertTrue(screen.waitUntil { vm.currentStreamUrl.value == liveUrl(101) })
        screen.waitUntil(1_500) { false }
        return screen to vm
    }

    /** Holds a remote key for a second, as a long press. */
    private fun hold(screen: ScreenDriver, code: Int) {
        screen.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        screen.waitUntil(1_000) { false }
        screen.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        screen.idle()
    }

    @Test
    fun theBlueKeyTurnsTheStreamStatsOnAndOffAndTheSettingStays() {
        val (screen, _) = fullScreenLive()
        // the blue key's shortcut is "stats" unless the settings choose another
        screen.key(KeyEvent.KEYCODE_PROG_BLUE)
        assertTrue(screen.waitUntil { screen.texts().any { it.startsWith("Stream: ") } })
        assertTrue(PrefsHelper.isStatsForNerds(context))
        screen.key(KeyEvent.KEYCODE_PROG_BLUE)
        assertTrue(screen.waitUntil { screen.texts().none { it.startsWith("Stream: ") } })
        assertFalse(PrefsHelper.isStatsForNerds(context))
    }

    @Test
    fun holdingRightOpensTheLiveHistoryOnItsFirstEntry() {
        PrefsHelper.addToHistory(context, RecentItem("102", "Stub Info", "", "live", "1"), null)
        val (screen, _) = fullScreenLive()
        hold(screen, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(screen.waitUntil { screen.focusedText() in listOf("Stub Info", "Stub News 24") })
    }

    @Test
    fun aChannelLockedFromItsActionsAsksForTheParentalPassword() {
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString("parent_pass", "1234").commit()
        val (screen, vm) = fullScreenLive()
        // a long OK opens the playing channel's actions; the lock asks for the password
        hold(screen, KeyEvent.KEYCODE_DPAD_CENTER)
        screen.click("Ebeveyn Kilidi")
        assertTrue(screen.waitUntil { screen.hasText("PIN") })
        screen.type(0, "1234")
        screen.click("OK")
        assertTrue(screen.waitUntil { PrefsHelper.getLockedFavorites(context) == setOf("101") })
        // away from it and back through the panel: it asks, and a wrong password keeps it locked
        screen.key(KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(screen.waitUntil { vm.currentStreamUrl.value == liveUrl(102) })
        screen.key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(screen.waitUntil { rows().any { it.text.contains("Stub News 24") } })
        rows().first { it.text.contains("Stub News 24") }.performClick()
        assertTrue(screen.waitUntil { screen.hasText("PIN") })
        screen.type(0, "0000")
        screen.click("OK")
        assertTrue(screen.hasText("PIN"))
        assertEquals(liveUrl(102), vm.currentStreamUrl.value)
        screen.type(0, "1234")
        screen.click("OK")
        assertTrue(screen.waitUntil { vm.currentStreamUrl.value == liveUrl(101) })
    }

    @Test
    @Config(qualifiers = "w960dp-h3200dp")
    fun catchUpFromThePanelMenuPlaysAnEarlierProgrammeFromTheArchive() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val vm = viewModel()
        val screen = screen {
            LiveEpgScreen(base, "demo", "demo123", "1", 101, vm, {}, {}, 0, {}, {}, {}, {}, {}, {})
        }
        assertTrue(screen.waitUntil { vm.currentStreamUrl.value == liveUrl(101) })
        val catchUp = context.getString(R.string.panel_catchup)
        // with the remote: OK opens the panel on the categories, Left its menu, Down to Catch-up
        screen.waitUntil(1_500) { false }
        screen.key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(screen.waitUntil { screen.focusedText() == "News" })
        screen.key(KeyEvent.KEYCODE_DPAD_LEFT)
        assertTrue(screen.waitUntil { screen.focusedText() == "Movies" })
        repeat(8) { if (screen.focusedText() != catchUp) screen.key(KeyEvent.KEYCODE_DPAD_DOWN) }
        assertEquals(catchUp, screen.focusedText())
        screen.key(KeyEvent.KEYCODE_DPAD_CENTER)
        // the dialog's guide runs newest first, from tomorrow back: its last row of the
        // programme before the current one lies in the archive
        val now = System.currentTimeMillis()
        val earlier = EpgManager.findPrograms(LiveStream(streamId = 101, epgChannelId = "news24.stub"))
            .last { it.endMillis <= now }.title
        assertTrue(screen.waitUntil { screen.clickableCount(earlier) > 1 })
        screen.click(earlier, screen.clickableCount(earlier) - 1)
        val url = vm.currentStreamUrl.value.orEmpty()
        assertTrue(url, url.startsWith("$base/timeshift/demo/demo123/") && url.endsWith("/101.ts"))
        assertTrue(vm.isTimeshifting.value)
    }

    @Test
    fun draggingTheRewindBarPicksTheTimeWhereTheDragEnds() {
        var picked = 0L
        val opened = System.currentTimeMillis()
        // the timeshift position the live screen hands in, ticking each second as it plays
        val position = mutableLongStateOf(opened - 600_000L)
        val screen = screen {
            RewindTimelineDialog(LiveStream(streamId = 101, name = "Stub News 24"), base, "demo", "demo123", true, position.longValue, { 7_200_000L }, { time, _ -> picked = time }, {}, {})
        }
        // the bar: the dialog's focusable node that has no click action
        fun find(n: SemanticsNode): SemanticsNode? = n.takeIf { SemanticsProperties.Focused in it.config && SemanticsActions.OnClick !in it.config }
            ?: n.children.firstNotNullOfOrNull { find(it) }
        val root = windowViews().filterIsInstance<ViewRootForTest>().first { find(it.semanticsOwner.unmergedRootSemanticsNode) != null }
        val bar = find(root.semanticsOwner.unmergedRootSemanticsNode)!!.boundsInRoot
        val down = SystemClock.uptimeMillis()
        // the position ticks between the drag's steps, and the dialog recomposes
        fun touch(action: Int, fraction: Float) {
            root.view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, bar.left + bar.width * fraction, bar.center.y, 0))
            Thread.sleep(5)
            position.longValue += 1000L
            screen.idle()
        }
        touch(MotionEvent.ACTION_DOWN, 0.9f)
        listOf(0.8f, 0.7f, 0.6f, 0.5f, 0.4f, 0.3f).forEach { touch(MotionEvent.ACTION_MOVE, it) }
        touch(MotionEvent.ACTION_UP, 0.3f)
        screen.click("BU ZAMANDAN OYNAT")
        // 30% into the two hours before the dialog opened: 84 minutes back
        assertEquals(84.0, (opened - picked) / 60_000.0, 1.0)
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
    /** Fills the focused pane of the multi-screen with Stub News 24 through its picker. */
    private fun fillFocusedPane(screen: ScreenDriver) {
        screen.key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(screen.waitUntil { rows().any { it.text.toString() == "News" } })
        rows().first { it.text.toString() == "News" }.performClick()
        assertTrue(screen.waitUntil { rows().any { it.text.contains("Stub News 24") } })
        rows().first { it.text.contains("Stub News 24") }.performClick()
    }

    private fun panePlayers() = views<PlayerView>().mapNotNull { it.player }

    @Test
    fun multiScreenPlaysTwoPanesWithSoundOnTheFocusedOne() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val account = Account(base, "demo", "demo123", "Stub")
        val screen = screen { MultiScreen(account, listOf(account), 2, {}) }
        assertEquals(2, views<PlayerView>().size)
        fillFocusedPane(screen)
        assertTrue(screen.waitUntil {
            panePlayers().first().currentMediaItem?.localConfiguration?.uri.toString().startsWith(liveUrl(101))
        })
        assertEquals(listOf(1f, 0f), panePlayers().map { it.volume })
        screen.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(screen.waitUntil { panePlayers().map { it.volume } == listOf(0f, 1f) })
    }

    @Test
    fun fourPanesStayLockedWithoutPremiumAndPlayWithIt() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val billing = BillingManager.instance(context)
        val account = Account(base, "demo", "demo123", "Stub")
        val screen = screen { MultiScreen(account, listOf(account), 4, {}) }
        // the billing check ends unpaid here (no Play service): the panes stay locked
        assertTrue(screen.waitUntil { billing.connectionFailed.value })
        screen.idle(500)
        assertTrue(views<PlayerView>().isEmpty())
        // premium as a purchase would grant it, set by the test alone
        val premium = BillingManager::class.java.getDeclaredField("premiumFlow").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val flow = premium.get(billing) as MutableStateFlow<Boolean>
        try {
            flow.value = true
            assertTrue(screen.waitUntil { views<PlayerView>().size == 4 })
            fillFocusedPane(screen)
            assertTrue(screen.waitUntil {
                panePlayers().first().currentMediaItem?.localConfiguration?.uri.toString().startsWith(liveUrl(101))
            })
            assertEquals(listOf(1f, 0f, 0f, 0f), panePlayers().map { it.volume })
        } finally {
            flow.value = false
        }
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
    fun shortEpgTimesOfTheProviderReadAsTheSameInstantInBothForms() {
        // the answer as the app's Xtream client reads it (Gson into the model)
        val json = java.net.URL("$base/player_api.php?username=demo&password=demo123&action=get_short_epg&stream_id=101&limit=4").readText()
        val listing = com.google.gson.Gson().fromJson(json, EpgResponse::class.java).epgListings!!.first()
        val start = parseTimestamp(listing.start)
        assertTrue(listing.start, start > 0L)
        assertEquals(listing.startTimestamp!!.toLong() * 1000L, start)
        assertEquals(start, parseTimestamp(listing.effectiveStart))
        assertEquals(parseTimestamp(listing.end), parseTimestamp(listing.effectiveEnd))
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
