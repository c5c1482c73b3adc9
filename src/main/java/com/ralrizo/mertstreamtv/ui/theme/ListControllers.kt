/*
 * Scroll-and-focus helpers for the native category and channel lists of the live guide. The
 * screen hands each controller its RecyclerView; scrollAndFocus brings a row into view and gives
 * it focus, retrying while the row is not yet laid out.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.core.view.doOnNextLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

open class RecyclerFocusController {
    var recyclerView: RecyclerView? = null
    /** The row of the latest scroll-and-focus request, -1 once reset. */
    @JvmField var selectedIndex = -1
    private var generation = 0
    private var lastFocusedPosition = RecyclerView.NO_POSITION

    /** Scrolls to the row at [index] and focuses it; a newer request cancels an older one. */
    fun scrollAndFocus(index: Int) {
        val rv = recyclerView ?: return
        if (index !in 0 until (rv.adapter?.itemCount ?: 0)) return
        val current = ++generation
        selectedIndex = index
        rv.scrollToPosition(index)
        focusWhenLaidOut(rv, index, current, 0)
    }

    /** Forgets the latest request; one still waiting for its row gives up. */
    fun reset() {
        selectedIndex = -1
        generation++
    }

    /**
     * Focuses the row at [position] of [view] once it is laid out, trying again 40 ms apart up to
     * the 10th [attempt], then runs [onFocused].
     */
    fun focusWhenReady(view: RecyclerView, position: Int, attempt: Int, onFocused: () -> Unit) {
        val holder = view.findViewHolderForAdapterPosition(position)
        if (holder != null) {
            holder.itemView.requestFocus()
            onFocused()
        } else if (attempt < 10) {
            view.postDelayed({ focusWhenReady(view, position, attempt + 1, onFocused) }, 40L)
        }
    }

    fun attach(view: RecyclerView) {
        recyclerView = view
        view.viewTreeObserver.addOnGlobalFocusChangeListener { _, newFocus ->
            val item = newFocus?.let { view.findContainingItemView(it) } ?: return@addOnGlobalFocusChangeListener
            if (recyclerView === view) lastFocusedPosition = view.getChildAdapterPosition(item)
        }
    }

    /** A vertical list of the adapter's rows, attached to this controller. */
    fun createView(context: Context, adapter: RecyclerView.Adapter<*>): RecyclerView =
        RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            attach(this)
        }

    /** Scrolls to the row at [index] and focuses it. */
    fun requestScroll(index: Int) = scrollAndFocus(index)

    /** Focuses the row that last held focus in the list, else its first row. */
    fun requestFocus() {
        val rv = recyclerView ?: return
        val focused = rv.focusedChild
        when {
            focused != null -> focused.requestFocus()
            lastFocusedPosition in 0 until (rv.adapter?.itemCount ?: 0) -> scrollAndFocus(lastFocusedPosition)
            else -> scrollAndFocus(0)
        }
    }

    /** Scrolls the row at [index] into view without moving focus. */
    fun scrollTo(index: Int) {
        recyclerView?.scrollToPosition(index)
    }

    private fun focusWhenLaidOut(rv: RecyclerView, index: Int, current: Int, attempt: Int) {
        if (current != generation) return
        // A list with no size yet is tried again after its next layout.
        if (rv.width == 0 || rv.height == 0) return rv.doOnNextLayout { focusWhenLaidOut(rv, index, current, attempt) }
        val holder = rv.findViewHolderForAdapterPosition(index)
        if (holder != null) {
            holder.itemView.requestFocus()
            return
        }
        // Up to 10 tries 40 ms apart, about 400 ms, while the list lays the row out.
        if (attempt < 10) rv.postDelayed({ focusWhenLaidOut(rv, index, current, attempt + 1) }, 40L)
    }
}

class CategoryListController : RecyclerFocusController() {
    /** A category whose row is still to be scrolled to; a centring scroll leaves it alone. */
    var pendingCategoryId: String? = null

    /**
     * Loads the channels of [categoryId] on the active account, the favourites with the stored
     * favourite ids; the other values are the list state of the caller (ChannelCategoryResolver),
     * kept as they are.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun loadCategory(
        categoryId: String,
        showAll: Boolean,
        streams: List<LiveStream>,
        autoPlay: Boolean,
        viewModel: LivePlayerViewModel,
        selectedCategory: Category?,
        visibleChannels: ArrayList<LiveStream>,
        isRefresh: Boolean,
        pendingChannels: ArrayList<LiveStream>
    ) {
        val context = viewModel.getApplication<android.app.Application>()
        viewModel.loadChannelsForCategory(
            PrefsHelper.getServerUrl(context), PrefsHelper.getUsername(context), PrefsHelper.getPassword(context),
            categoryId, liveFavoriteIds(context)
        )
    }

    /** Focuses the category row at [position]; [logTag] only labels the log lines. */
    fun focusCategoryPosition(position: Int, logTag: String) =
        com.ralrizo.mertstreamtv.ui.theme.focusCategoryPosition(this, position, logTag)

    companion object {
        @JvmStatic
        fun requestScroll(controller: CategoryListController, index: Int) = controller.requestScroll(index)

        @JvmStatic
        fun focusItemAt(controller: CategoryListController, index: Int) = controller.scrollAndFocus(index)

        /** Scrolls so that the row at [position] stands in the middle of the list. */
        @JvmStatic
        fun scrollToPositionCentered(view: RecyclerView, position: Int) {
            val manager = view.layoutManager as? LinearLayoutManager ?: return view.scrollToPosition(position)
            manager.scrollToPositionWithOffset(position, view.height / 2 - (view.getChildAt(0)?.height ?: 0) / 2)
        }
    }
}

class ChannelListController : RecyclerFocusController() {
    /** Redraws the rows once guide data came in, so that their EPG details show. */
    fun refreshEpgVisibility(adapter: ChannelListAdapter) {
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
    }

    /** Scrolls to the row at [index], focuses it once it is laid out and then runs [retries]. */
    fun scrollWhenReady(index: Int, retries: () -> Any?) {
        val rv = recyclerView ?: return
        rv.scrollToPosition(index)
        focusWhenReady(rv, index, 0) { retries() }
    }
}

/** The category list's view, as the controller makes it. */
fun createCategoryListView(context: Context, controller: CategoryListController, adapter: CategoryListAdapter): RecyclerView =
    controller.createView(context, adapter)

/** The channel list's view, as the controller makes it. */
fun createRecyclerView(context: Context, controller: ChannelListController, adapter: ChannelListAdapter): RecyclerView =
    controller.createView(context, adapter)

/**
 * The category rows as the list shows them: the search results in search mode, else the account
 * rows (headers and their categories) in account mode, else the server [categories], with the
 * favourites row [category] on top in favourites mode.
 */
@Suppress("UNUSED_PARAMETER")
fun buildCategoryList(
    isAccountMode: Boolean,
    accountList: List<Category>,
    isFavoritesMode: Boolean,
    viewModel: LivePlayerViewModel,
    category: Category,
    categories: ArrayList<Category>,
    isSearchMode: Boolean,
    searchFavorites: ArrayList<Category>
): List<Category> = when {
    isSearchMode -> searchFavorites
    isAccountMode -> accountList
    isFavoritesMode -> listOf(category) + categories
    else -> categories
}

/**
 * Scrolls the category list to the row of [categoryId] (of [category] when null), as
 * [buildCategoryList] lays the rows out, and focuses it; false when no row has that id.
 */
fun scrollAndFocusCategory(
    controller: CategoryListController,
    isAccountMode: Boolean,
    accountList: List<Category>,
    isFavoritesMode: Boolean,
    viewModel: LivePlayerViewModel,
    category: Category,
    categories: ArrayList<Category>,
    isSearchMode: Boolean,
    searchFavorites: ArrayList<Category>,
    categoryId: String?
): Boolean {
    val rows = buildCategoryList(isAccountMode, accountList, isFavoritesMode, viewModel, category, categories, isSearchMode, searchFavorites)
    val index = rows.indexOfFirst { it.categoryId == (categoryId ?: category.categoryId) }
    if (index == -1) return false
    controller.scrollAndFocus(index)
    return true
}
