/*
 * Bundles twenty small callbacks into one (Any?) -> Any? object that picks its body by an integer
 * index, so Compose call sites can pass one function holding two captured values plus one call
 * argument. Each branch casts first, second and input to the types its caller supplies; a
 * mismatched type throws ClassCastException when invoked, not when constructed. Several branches
 * are view factories that build a horizontal or vertical list, set its focus, key and caching
 * behaviour, and store the view on a controller before returning it. The others update Compose
 * state, post or start work, return a dispose handle from a lifecycle observer, or hand item
 * counts and content to lazy list and grid scopes.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.IntSize
import androidx.leanback.widget.HorizontalGridView
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.CustomFolder
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.billing.BillingManager
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderDao
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderDao_Impl
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFoldersViewModel
import com.ralrizo.mertstreamtv.ui.theme.CastRowAdapter
import com.ralrizo.mertstreamtv.ui.theme.CastRowController
import com.ralrizo.mertstreamtv.ui.theme.ChannelInfoWidth
import com.ralrizo.mertstreamtv.ui.theme.ContentGridController
import com.ralrizo.mertstreamtv.ui.theme.EpgDayItemsDefault3
import com.ralrizo.mertstreamtv.ui.theme.EpgDayItemsDefault4
import com.ralrizo.mertstreamtv.ui.theme.EpisodeRowAdapter
import com.ralrizo.mertstreamtv.ui.theme.EpisodeRowController
import com.ralrizo.mertstreamtv.ui.theme.FolderContentAdapter
import com.ralrizo.mertstreamtv.ui.theme.FolderContentController
import com.ralrizo.mertstreamtv.ui.theme.KidsModeItemsDefault3
import com.ralrizo.mertstreamtv.ui.theme.KidsModeItemsDefault4
import com.ralrizo.mertstreamtv.ui.theme.MultiScreenOnDispose
import com.ralrizo.mertstreamtv.ui.theme.MultiScreenSelection
import com.ralrizo.mertstreamtv.ui.theme.SearchListAdapter
import com.ralrizo.mertstreamtv.ui.theme.SeasonChipAdapter
import com.ralrizo.mertstreamtv.ui.theme.SeasonChipController
import com.ralrizo.mertstreamtv.ui.theme.SharedPlayerPanelHolder
import com.ralrizo.mertstreamtv.ui.theme.SplashScreenOnDispose
import com.ralrizo.mertstreamtv.ui.theme.ToolsHubItemsIndexedDefault3
import com.ralrizo.mertstreamtv.ui.theme.ToolsHubItemsIndexedDefault4
import com.ralrizo.mertstreamtv.ui.theme.dpToPx
import kotlin.coroutines.Continuation

/**
 * The branch index and both captured values are fixed at construction; invoke can run many times,
 * each with its own input.
 */
class `UiLambda`(
    val `$dispatchIndex`: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {
    /**
     * Returns Unit from side-effect branches, the built View from factory branches, a dispose
     * handle from the two lifecycle branches, and the DAO call's own result from branch 17.
     */
    override fun invoke(input: Any?): Any? {
        when (`$dispatchIndex`) {
            0 -> {
                val controller = first as ContentGridController
                val context = second as Context
                val size = input as IntSize
                // A width of 0 is skipped, so the controller is never asked to compute a span
                // count from zero width; a positive width is passed with its height.
                if (size.width > 0) {
                    controller.updateSpanCountForWidth(context, size.width, size.height)
                }
                return Unit
            }
            1 -> {
                val vm = first as String
                val name = second as String
                val category = input as Category
                // Joins the category id, the two captured strings and "_chip" with underscores, so
                // a category id of 7 with "movie" and "Action" gives "7_movie_Action_chip";
                // leading with the id keeps keys distinct per category.
                return StringUtils.concatFiveToBuilder(category.categoryId, "_", vm, "_", name).append("_chip").toString()
            }
            2 -> {
                val vm = first as PremiumFoldersViewModel
                val extracted = second as String
                val folderId = input as String
                // Only the exact string "series" creates a series folder; anything else, including
                // "Series" or an empty string, creates a movie folder.
                vm.createFolder(folderId, if (extracted == "series") "series" else "movie")
                return Unit
            }
            3 -> {
                val controller = first as SeasonChipController
                val adapter = second as SeasonChipAdapter
                val context = input as Context
                // Builds the season chip row; the same RecyclerView instance is stored on the
                // controller and returned, so the controller and the hosting view refer to one
                // object.
                val recyclerView = RecyclerView(context, null)
                recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                recyclerView.adapter = adapter
                recyclerView.clipToPadding = false
                recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                recyclerView.isFocusable = true
                // The last argument, 2 here, 1 for the episode row and 0 for the cast row, is what
                // tells the shared FocusChangeHandler and RowKeyListener classes which row they
                // serve.
                recyclerView.onFocusChangeListener = FocusChangeHandler(adapter, recyclerView, controller, 2)
                // With FOCUS_AFTER_DESCENDANTS the row itself takes focus only when no chip can,
                // so focus goes to chips first.
                recyclerView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                recyclerView.setOnKeyListener(RowKeyListener(adapter, 2))
                // With no item animator, adapter updates redraw at once instead of animating.
                recyclerView.itemAnimator = null
                controller.recyclerView = recyclerView
                return recyclerView
            }
            4 -> {
                val controller = first as EpisodeRowController
                val adapter = second as EpisodeRowAdapter
                val context = input as Context
                // The episode row uses a leanback HorizontalGridView rather than a plain
                // RecyclerView; the alignment settings below decide where the focused item sits.
                val gridView = HorizontalGridView(context, null)
                gridView.adapter = adapter
                // Low-edge window alignment with both offsets at 0 and both percentages disabled
                // keeps the focused episode aligned to the row's start edge instead of a
                // percentage position.
                gridView.setWindowAlignment(HorizontalGridView.WINDOW_ALIGN_LOW_EDGE)
                gridView.windowAlignmentOffset = 0
                gridView.windowAlignmentOffsetPercent = HorizontalGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED.toFloat()
                gridView.itemAlignmentOffset = 0
                gridView.itemAlignmentOffsetPercent = HorizontalGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED.toFloat()
                // Fixed size tells the grid that adapter changes do not change its own dimensions,
                // so they do not request a relayout of the row itself.
                gridView.setHasFixedSize(true)
                // Converts 2 dp to pixels for top and bottom padding; with clipToPadding off,
                // children may draw into that strip without being cut off.
                gridView.setPadding(0, dpToPx(context, 2f), 0, dpToPx(context, 2f))
                gridView.clipToPadding = false
                gridView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                gridView.isFocusable = true
                gridView.onFocusChangeListener = FocusChangeHandler(adapter, gridView, controller, 1)
                gridView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                gridView.setOnKeyListener(RowKeyListener(adapter, 1))
                gridView.itemAnimator = null
                // Keeps up to 14 scrolled-off episode views bound by position before they are
                // handed on for recycling.
                gridView.setItemViewCacheSize(14)
                gridView.recycledViewPool.b(16)
                controller.gridView = gridView
                return gridView
            }
            5 -> {
                // Same setup as the season chip row, but passes 0 to the shared focus and key
                // handlers.
                val controller = first as CastRowController
                val adapter = second as CastRowAdapter
                val context = input as Context
                val recyclerView = RecyclerView(context, null)
                recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                recyclerView.adapter = adapter
                recyclerView.clipToPadding = false
                recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                recyclerView.isFocusable = true
                recyclerView.onFocusChangeListener = FocusChangeHandler(adapter, recyclerView, controller, 0)
                recyclerView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                recyclerView.setOnKeyListener(RowKeyListener(adapter, 0))
                recyclerView.itemAnimator = null
                controller.recyclerView = recyclerView
                return recyclerView
            }
            6 -> {
                val controller = first as FolderContentController
                val adapter = second as FolderContentAdapter
                val context = input as Context
                // A vertical list that is not focusable itself and gets no focus or key listener,
                // unlike the horizontal rows, so D-pad focus moves only among its items.
                val recyclerView = RecyclerView(context, null)
                recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                recyclerView.adapter = adapter
                recyclerView.clipToPadding = false
                recyclerView.isFocusable = false
                recyclerView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                recyclerView.itemAnimator = null
                // Keeps up to 10 scrolled-off item views bound by position.
                recyclerView.setItemViewCacheSize(10)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                layoutManager.J0(true)
                recyclerView.recycledViewPool.b(14)
                controller.recyclerView = recyclerView
                return recyclerView
            }
            7 -> {
                // The callback receives the item first, then the folder's id and name, in that
                // order.
                val onAddToFolder = first as Function3<Any, Any, Any, Unit>
                val folder = second as CustomFolder
                val item = input as RecentItem
                onAddToFolder.invoke(item, folder.id, folder.name)
                return Unit
            }
            8 -> {
                val folder = first as CustomFolder
                val selectedFolder = second as MutableState<Pair<String, RecentItem>?>
                val item = input as RecentItem
                // Stores the folder id and the item together as one Pair, so observers of this
                // state see both change in a single write.
                selectedFolder.value = Pair(folder.id, item)
                return Unit
            }
            9 -> {
                val filtered = first as List<Category>
                val nowTimeState = second as MutableIntState
                val lcsc = input as LazyListScope
                val channelInfoWidth = ChannelInfoWidth
                val timeSlots = filtered.A().Z()
                // Hands lcsc.a the size of timeSlots along with EpgDayItemsDefault3 and a
                // ComposableLambdaImpl over EpgDayItemsDefault4, both built from that same
                // timeSlots list, so the count and per-index content agree; the content also
                // captures filtered and nowTimeState.
                lcsc.a(timeSlots.size, null, EpgDayItemsDefault3(timeSlots), ComposableLambdaImpl(-632812321, true, EpgDayItemsDefault4(timeSlots, filtered, nowTimeState)))
                return Unit
            }
            10 -> {
                val controller = first as ContentGridController
                val adapter = second as SearchListAdapter
                val context = input as Context
                val recyclerView = RecyclerView(context, null)
                recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                recyclerView.adapter = adapter
                // Converts dp to pixels by density and truncates: at density 2.0 this gives 48 px
                // left and right and 32 px top and bottom; at 1.5 it gives 36 and 24.
                val paddingHorizontal = (24 * context.resources.displayMetrics.density).toInt()
                val paddingVertical = (16 * context.resources.displayMetrics.density).toInt()
                recyclerView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
                recyclerView.clipToPadding = false
                recyclerView.isFocusable = false
                recyclerView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                recyclerView.itemAnimator = null
                recyclerView.setItemViewCacheSize(14)
                // ContentGridController is also used by branch 0; here it is given the search list
                // view.
                controller.recyclerView = recyclerView
                return recyclerView
            }
            11 -> {
                val vm = first as List<Category>
                val nowTimeState = second as MutableState<String?>
                val lcsc = input as LazyListScope
                // Passes the category count together with KidsModeItemsDefault3 and a
                // ComposableLambdaImpl over KidsModeItemsDefault4, all built from the same list,
                // and the content also captures nowTimeState.
                lcsc.a(vm.size, null, KidsModeItemsDefault3(vm), ComposableLambdaImpl(-632812321, true, KidsModeItemsDefault4(nowTimeState, vm)))
                return Unit
            }
            12 -> {
                val vm = first as LivePlayerViewModel
                val onExit = second as Function1<Long, Unit>?
                val returnedPositionMs = input as Long
                // The player is stopped before onExit runs, so the callback never sees it still
                // playing; with a null onExit the player is only stopped.
                vm.stopPlayer()
                onExit?.invoke(returnedPositionMs)
                return Unit
            }
            13 -> {
                val backgroundHandler = first as Handler
                val loadContent = second as Function4<Context, Account, (Result<List<Category>>) -> Unit, () -> Unit, Unit>
                val account = input as Account
                // Posts the load to the handler's thread instead of calling it here, so invoke
                // returns at once; MultiRunnable kind 12 carries loadContent and the account to
                // that thread.
                backgroundHandler.post(MultiRunnable(12, loadContent, account))
                return Unit
            }
            14 -> {
                val sharedHolder = first as MutableState<SharedPlayerPanelHolder?>
                val vm = second as LivePlayerViewModel
                val context = input as Context
                // Only the exact value "texture" inflates tv_live_player_view, and the cast throws
                // if that layout's root is not a PlayerView; every other value, including null,
                // builds a plain PlayerView.
                val surfaceMode = PrefsHelper.getLiveSurfaceMode(context)
                val playerView = if (surfaceMode == "texture") {
                    (LayoutInflater.from(context).inflate(R.layout.tv_live_player_view, null) as PlayerView)
                } else {
                    PlayerView(context)
                }

                // Turns off the built-in controller and focus so remote keys are not captured by
                // the player, and when the video surface is a SurfaceView, puts it in the
                // media-overlay Z order; a TextureView surface skips that step.
                playerView.apply {
                    useController = false
                    setShutterBackgroundColor(android.graphics.Color.BLACK)
                    isFocusable = false
                    isFocusableInTouchMode = false

                    (videoSurfaceView as? SurfaceView)?.setZOrderMediaOverlay(true)
                }

                val container = FrameLayout(context).apply {
                    setBackgroundColor(android.graphics.Color.BLACK)
                    addView(playerView, FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    ))
                }
                // The container starts at 0 x 0 inside a wrapper that does not clip children, so
                // nothing of the video shows until the container's layout params are changed; the
                // holder keeps all three views for that purpose.
                val wrapper = FrameLayout(context).apply {
                    clipChildren = false
                    addView(container, FrameLayout.LayoutParams(0, 0))
                }
                sharedHolder.value = SharedPlayerPanelHolder(wrapper, container, playerView)
                // The frame flag and counter are reset each time a new view is built, so they
                // start from zero for this surface.
                vm.firstFrameRendered = false
                vm.renderedFrameCount = 0
                return wrapper
            }
            15 -> {
                val sel = first as MutableState<List<MultiScreenSelection?>>
                val target = second as MutableIntState
                val b = input as MultiScreenSelection
                // The index is read from target before -1 is passed to target.h, and mut is
                // assigned back to sel.value so the state receives the updated list; an index
                // outside mut's bounds throws.
                val mut = sel.value.a0()
                mut[target.e()] = b
                sel.value = mut
                target.h(-1)
                return Unit
            }
            16 -> {
                val lifecycleOwner = first as LifecycleOwner
                val vm = second as List<MultiScreenSelection?>
                // The LifecycleDispatcher of kind 2 over the selection list goes to
                // lifecycleOwner.a().a, and the returned MultiScreenOnDispose gets that same
                // observer instance plus the owner.
                val observer = LifecycleDispatcher(2, vm)
                lifecycleOwner.a().a(observer)
                return MultiScreenOnDispose(lifecycleOwner, observer)
            }
            17 -> {
                val dao = first as PremiumFolderDao_Impl
                val orderedIds = second as ArrayList<String>
                val continuation = input as Continuation<Unit>
                // Returns the suspend call's raw result, which may be the coroutine suspension
                // marker instead of Unit, in which case the given continuation is resumed later.
                return PremiumFolderDao.DefaultImpls.reorderFolders(dao, orderedIds, continuation)
            }
            18 -> {
                val activity = first as Activity?
                val billingManager = second as BillingManager
                val productId = input as String
                // When activity is null nothing happens and no purchase flow starts.
                activity?.let { billingManager.launchPurchaseFlow(it, productId) }
                return Unit
            }
            19 -> {
                val lifecycleOwner = first as LifecycleOwner
                val exoPlayer = second as ExoPlayer
                // The kind 4 observer wraps the ExoPlayer, and SplashScreenOnDispose receives the
                // owner, that observer and the same player.
                val observer = LifecycleDispatcher(4, exoPlayer)
                lifecycleOwner.a().a(observer)
                return SplashScreenOnDispose(lifecycleOwner, observer, exoPlayer)
            }
            else -> {
                // Reached for index 20 and any other unmatched value; each tool is a triple of
                // strings, and the count, ToolsHubItemsIndexedDefault3 and the content built from
                // ToolsHubItemsIndexedDefault4 all use the same list, with the first focus
                // requester passed to the content.
                val tools = first as List<Triple<String, String, String>>
                val firstFocusRequester = second as FocusRequester
                val lazyGridScope = input as LazyGridScope
                lazyGridScope.b(tools.size, null, ToolsHubItemsIndexedDefault3(tools), ComposableLambdaImpl(1229287273, true, ToolsHubItemsIndexedDefault4(tools, firstFocusRequester)))
                return Unit
            }
        }
    }
}
