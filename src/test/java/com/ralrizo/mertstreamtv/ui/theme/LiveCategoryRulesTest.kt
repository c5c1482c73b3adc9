package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Rules of the live lists that the first commit's handlers apply: the favourite key of the classic
 * guide's channel actions, the default category chosen when several accounts are shown, and the
 * selection list's click on a stream row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MertStreamApp::class)
class LiveCategoryRulesTest : LiveTestBase() {
    private fun key(code: Int) = KeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code))

    @Test
    fun favouriteKeyStoresTheChannelAndShowsTheFavouritesListOnlyWhileExpanded() {
        val vm = viewModel()
        val ids = mutableStateOf<Set<String>>(emptySet())
        val expanded = mutableStateOf(false)
        var done = 0
        val handler = LiveEpgClassicFavoriteKeyHandler(
            context, RecentItem("101", "Stub News 24", "", "live"), "favorites", vm, "", "", "favorites",
            { done++ }, listOf(FocusRequester(), FocusRequester()), expanded, ids
        )
        assertFalse(handler(key(android.view.KeyEvent.KEYCODE_DPAD_CENTER)))
        expanded.value = true
        assertTrue(handler(key(android.view.KeyEvent.KEYCODE_DPAD_CENTER)))
        assertEquals(setOf("101"), ids.value)
        assertEquals(listOf(101), vm.streamList.value.map { it.streamId })
        assertEquals(1, done)
    }

    @Test
    fun autoSelectKeepsAPresentAccountElseTakesTheFirstVisibleGroup() {
        val vm = viewModel()
        fun group(key: String, hidden: Boolean) =
            LivePlayerViewModel.AccountCategoryGroup(key, key, "", "", "", listOf(Category("7", "News")), hidden = hidden)
        vm.isMultiAccount.value = true
        vm.accountGroups.value = listOf(group("a", true), group("b", false))
        val done = mutableStateOf(false)
        val selected = mutableStateOf("")
        val initial = mutableStateOf("")
        autoSelectCategory(vm, done, selected, initial)
        assertEquals("b::gacct::7", selected.value)
        assertEquals("b::gacct::7", initial.value)
        assertTrue(done.value)

        done.value = false
        selected.value = "a::gacct::9"
        autoSelectCategory(vm, done, selected, initial)
        assertEquals("a::gacct::9", selected.value)
        assertTrue(done.value)
    }

    @Test
    fun selectionListPicksASeriesEntryByItsSeriesId() {
        val series = LiveStream(name = "Dizi", seriesId = 77)
        val picked = mutableStateOf<LiveStream?>(null)
        val key = mutableStateOf<Any?>(null)
        StreamClickAction(series, context, listOf("a", "b"), picked, mutableIntStateOf(1), key).invoke()
        assertEquals(series, picked.value)
        assertEquals("b", key.value)
    }
}
