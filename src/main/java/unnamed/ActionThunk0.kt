/*
 * Bundles several UI callbacks into one zero-argument function object. Each public constructor
 * stores its captured states and callbacks into the shared argument slots in its own order and
 * fixes a branch number, and invoke reads the slots back with casts matching that order. The
 * branches hide a group's categories, select a genre, update favorites or history, handle back
 * presses on a live player screen and on the home screen, and reset a skip overlay. All effects go
 * through the captured MutableState objects, view models and PrefsHelper, so the caller's states
 * change directly when the thunk runs.
 */
package unnamed

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import androidx.fragment.app.FragmentActivity
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel

/** Shared no-argument action; [branch] selects which captured action runs. */
class ActionThunk0 private constructor(
    private val branch: Int,
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg4: MutableState<Any?>,
    private val arg5: Any?,
    private val arg6: Any?,
) : () -> Any? {
    /**
     * Each branch must cast a slot to the type its constructor stored there; changing the slot
     * order in a constructor without changing the matching branch breaks these casts.
     */
    override fun invoke(): Any? = when (branch) {
        0 -> {
            val context = arg0 as Context
            val groups = arg1 as List<*>
            val categories = arg6 as MutableState<Any?>
            val hideCategory = arg3 as (String?) -> Any?
            val selectedTab = arg5 as MutableIntState
            val tempHiddenIds = arg2 as MutableState<Any?>
            // Builds a new set from the current hidden ids and assigns it back, so the state
            // receives a new value instead of being changed in place. A category is added only
            // when hideCategory returns false for its name and the name is null or, after
            // trimming, does not start with "tr" in any case; for example " TR Sports" is skipped
            // and "Movies" is added.
            arg4.value = (arg4.value as Set<Any?>).toMutableSet().apply {
                (categories.value as List<Category>).forEach { category ->
                    if (!(hideCategory(category.categoryName) as Boolean)) {
                        val name = category.categoryName
                        if (name == null || !name.trim().startsWith("tr", ignoreCase = true)) {
                            add(category.categoryId)
                        }
                    }
                }
            }
            // Saves the updated set under the group chosen by the selected tab index; an index
            // outside the group list throws.
            PrefsHelper.setHiddenCategoryIds(context, groups[selectedTab.intValue] as String, arg4.value as Set<String>, null)
            tempHiddenIds.value = false
            Unit
        }
        1 -> {
            val viewModel = arg1 as DashboardViewModel
            val context = arg0 as Context
            val typeKey = arg6 as String
            val typeTitle = arg2 as String
            val categoryId = arg3 as String
            val categoryTitle = arg5 as String
            // The captured visibility state is set to false before the genre is selected.
            (arg4 as MutableState<Boolean>).value = false
            viewModel.selectGenre(context, typeKey, typeTitle, categoryId, categoryTitle, null)
            Unit
        }
        2 -> {
            val context = arg0 as Context
            val contentType = arg1 as String
            val series = arg2 as LiveStream
            val contentId = arg3 as String
            val favoritesVersion = arg5 as MutableIntState
            val selectedMenuItem = arg6 as MutableState<Any?>
            // The captured action text decides the path: any text containing "favorites" adds the
            // item, anything else removes contentType from history.
            if ((arg4.value as String).contains("favorites")) {
                // The new entry takes contentType as its id, a missing name or icon becomes an
                // empty string, and its type is "series" only when contentId equals "series",
                // otherwise "vod".
                PrefsHelper.addToFavorites(
                    context,
                    RecentItem(
                        id = contentType,
                        name = series.name.orEmpty(),
                        poster = series.streamIcon.orEmpty(),
                        type = if (contentId == "series") "series" else "vod",
                    ),
                )
            } else {
                PrefsHelper.removeFromHistory(context, contentType, null)
            }
            // The counter is incremented after either path, giving observers of favoritesVersion a
            // changed value; the selected menu item is then cleared.
            favoritesVersion.intValue += 1
            selectedMenuItem.value = null
            Unit
        }
        3 -> {
            val showZappingBar = arg6 as MutableState<Any?>
            val showLiveEpgSettings = arg2 as MutableState<Any?>
            val showLockDialog = arg0 as MutableState<Any?>
            val showChannelActionsDialog = arg1 as MutableState<Any?>
            val showFolderSelectionDialog = arg3 as MutableState<Any?>
            val recoverZappingFocus = arg5 as FocusRequester
            Log.d(
                "BackDebug",
                "LiveEpgScreen BackHandler fired: showPanel=${(arg4.value as Boolean)} showZappingBar=${showZappingBar.value as Boolean} showLiveEpgSettings=${(showLiveEpgSettings.value as Boolean)} showLockDialog=${showLockDialog.value as Boolean} showChannelActionsDialog=${showChannelActionsDialog.value as Boolean} showFolderSelectionDialog=${showFolderSelectionDialog.value as Boolean}",
            )
            // Back handling works in priority order: an open zapping bar is closed first, then
            // open live EPG settings; only when both are closed does the press toggle the captured
            // showPanel state.
            when {
                showZappingBar.value as Boolean -> {
                    showZappingBar.value = false
                    try {
                        // After closing, focus is moved with recoverZappingFocus; any exception
                        // from that call is swallowed so the back press still completes.
                        recoverZappingFocus.requestFocus()
                    } catch (e: Throwable) {
                        // Focus failures are ignored
                    }
                }
                showLiveEpgSettings.value as Boolean -> {
                    showLiveEpgSettings.value = false
                    try {
                        recoverZappingFocus.requestFocus()
                    } catch (e: Throwable) {
                        // Focus failures are ignored
                    }
                }
                !(arg4.value as Boolean) -> arg4.value = true
                else -> arg4.value = false
            }
            Unit
        }
        4 -> {
            val resetZappingToLiveAndFlush = arg4 as MutableState<Any?>
            val resetSkipOverlayImmediate = arg6 as MutableState<Any?>
            val setSkipOverlayBufferingClear = arg2 as MutableState<Any?>
            val viewModel = arg0 as LivePlayerViewModel
            val updateSkipOverlayState = arg5 as MutableIntState
            val skipCounter = arg3 as MutableIntState
            val withSafePlayerAction = arg1 as () -> Any?
            resetZappingToLiveAndFlush.value = false
            resetSkipOverlayImmediate.value = ""
            // The remaining work runs only when the buffering state is null. If the skip state is
            // nonzero and differs from skipCounter, timeshift is cleared and the counter catches
            // up; otherwise the captured player action runs. For example skip state 2 with counter
            // 1 clears timeshift and stores 2, while skip state 0 runs the action.
            if ((setSkipOverlayBufferingClear.value as String?) == null) {
                if (updateSkipOverlayState.intValue != 0 && updateSkipOverlayState.intValue != skipCounter.intValue) {
                    viewModel.clearTimeshift()
                    skipCounter.intValue = updateSkipOverlayState.intValue
                } else {
                    withSafePlayerAction()
                }
            }
            // The buffering state is reset to null on every invocation, whether or not the work
            // above ran.
            setSkipOverlayBufferingClear.value = null
            Unit
        }
        else -> {
            val homeTabs = arg1 as SnapshotStateList<*>
            val onClosePanel = arg3 as () -> Any?
            val context = arg0 as Context
            val onItemClick = arg5 as (String, Boolean) -> Any?
            val selectedRailItemId = arg6 as MutableState<Any?>
            val lastBackPressTime = arg2 as MutableState<Any?>
            val currentTime = System.currentTimeMillis()
            // Back presses within 350 ms of the last handled one are ignored
            if (currentTime - (arg4.value as Number).toLong() >= 350) {
                // Records this press time so the next press is measured from it; ignored presses
                // do not update it.
                arg4.value = currentTime
                // An open home tab list closes the panel; on the selection or login rail item the
                // exit logic runs; any other item navigates to selection with true as the second
                // argument.
                when {
                    homeTabs.isNotEmpty() -> onClosePanel()
                    (selectedRailItemId.value as String?) == "selection" || (selectedRailItemId.value as String?) == "login" -> {
                        // A second press within two seconds closes the activity
                        val now = System.currentTimeMillis()
                        // lastBackPressTime is separate from the debounce time in arg4 and changes
                        // only when the toast is shown; after a toast at 9,000 ms, a press at
                        // 10,000 ms finishes the activity, while one at 12,000 ms shows the toast
                        // again. A context that is not a FragmentActivity is not finished.
                        if (now - (lastBackPressTime.value as Number).toLong() < 2000) {
                            (context as? FragmentActivity)?.finish()
                        } else {
                            lastBackPressTime.value = now
                            AppToast.showToast(
                                context,
                                AppStrings.getLocalizedString(context, R.string.press_back_again_to_exit),
                                Toast.LENGTH_SHORT,
                            )
                        }
                    }
                    else -> onItemClick("selection", true)
                }
            }
            Unit
        }
    }

    /**
     * Constructor for branch 4: the slots receive the view model, player action, buffering state,
     * skip counter, zapping flag, skip state and overlay text state, in that order.
     */
    constructor(
        viewModel: LivePlayerViewModel,
        withSafePlayerAction: () -> Any?,
        resetZappingToLiveAndFlush: MutableState<Any?>,
        resetSkipOverlayImmediate: MutableState<Any?>,
        setSkipOverlayBufferingClear: MutableState<Any?>,
        updateSkipOverlayState: MutableIntState,
        skipCounter: MutableIntState,
    ) : this(
        4,
        viewModel,
        withSafePlayerAction,
        setSkipOverlayBufferingClear,
        skipCounter,
        resetZappingToLiveAndFlush,
        updateSkipOverlayState,
        resetSkipOverlayImmediate,
    )

    /**
     * Constructor for branch 1; visibleState goes into the MutableState slot, which the branch
     * sets to false.
     */
    constructor(
        viewModel: DashboardViewModel,
        context: Context,
        typeKey: String,
        typeTitle: String,
        categoryId: String,
        categoryTitle: String,
        visibleState: MutableState<Any?>,
    ) : this(1, context, viewModel, typeTitle, categoryId, visibleState, categoryTitle, typeKey)

    /**
     * Constructor for branch 0; hiddenIds occupies the MutableState slot, which is why the branch
     * reads and replaces the hidden set through arg4.
     */
    constructor(
        context: Context,
        groups: List<*>,
        hiddenIds: MutableState<Any?>,
        categories: MutableState<Any?>,
        hideCategory: (String?) -> Any?,
        selectedTab: MutableIntState,
        tempHiddenIds: MutableState<Any?>,
    ) : this(0, context, groups, tempHiddenIds, hideCategory, hiddenIds, selectedTab, categories)

    /**
     * Constructor for branch 5; lastBackEventTime becomes the debounce timestamp in arg4 and must
     * hold a Number, while lastBackPressTime tracks the exit confirmation.
     */
    constructor(
        homeTabs: SnapshotStateList<*>,
        onClosePanel: () -> Any?,
        context: Context,
        onItemClick: (String, Boolean) -> Any?,
        lastBackEventTime: MutableState<Any?>,
        selectedRailItemId: MutableState<Any?>,
        lastBackPressTime: MutableState<Any?>,
    ) : this(5, context, homeTabs, lastBackPressTime, onClosePanel, lastBackEventTime, onItemClick, selectedRailItemId)

    /**
     * Constructor for branch 3; showPanel goes into the MutableState slot, so the final toggle
     * acts on it.
     */
    constructor(
        showPanel: MutableState<Any?>,
        showZappingBar: MutableState<Any?>,
        showLiveEpgSettings: MutableState<Any?>,
        showLockDialog: MutableState<Any?>,
        showChannelActionsDialog: MutableState<Any?>,
        showFolderSelectionDialog: MutableState<Any?>,
        recoverZappingFocus: FocusRequester,
    ) : this(
        3,
        showLockDialog,
        showChannelActionsDialog,
        showLiveEpgSettings,
        showFolderSelectionDialog,
        showPanel,
        recoverZappingFocus,
        showZappingBar,
    )

    /**
     * Constructor for branch 2; selectedAction fills the MutableState slot and must hold a String
     * for the favorites check.
     */
    constructor(
        context: Context,
        contentType: String,
        series: LiveStream,
        contentId: String,
        selectedAction: MutableState<Any?>,
        favoritesVersion: MutableIntState,
        selectedMenuItem: MutableState<Any?>,
    ) : this(2, context, contentType, series, contentId, selectedAction, favoritesVersion, selectedMenuItem)
}
