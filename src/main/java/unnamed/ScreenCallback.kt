/*
 * Packs two unrelated callbacks into one Function1 class, chosen by branch. Each public
 * constructor stores its typed arguments in untyped Any? fields, and invoke casts them back, so a
 * field's meaning depends on the branch. In branch 0 the argument is a channel index: the callback
 * clears timeshift, sets the page, refocuses, hides the overlay and records the matching recent
 * item in history. In branch 1 the argument is a RecyclerView: the callback attaches the channel
 * controller and adapter, installs the adapter's predicates and layout action, and submits the
 * list.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.recyclerview.widget.RecyclerView
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderAction
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController
import com.ralrizo.mertstreamtv.ui.theme.ChannelListAdapter
import com.ralrizo.mertstreamtv.ui.theme.ChannelListController
import com.ralrizo.mertstreamtv.ui.theme.buildAccountJson
import com.ralrizo.mertstreamtv.ui.theme.refocusMainBoxAfterZapping
import kotlinx.coroutines.CoroutineScope

/**
 * Only the two secondary constructors call this, and each fixes branch, so a mismatched argument
 * type shows up as a ClassCastException in invoke, not at construction.
 */
class ScreenCallback private constructor(
    val branch: Int,
    val visibleState: Any?,
    val recentState: Any?,
    val selectedState: Any?,
    val focusRequester: Any?,
    val viewModel: Any?,
    val pageState: Any?,
    val scope: Any?,
    val view: Any?,
    val context: Any?,
    val firstText: Any?,
    val secondText: Any?,
    val thirdText: Any?,
) : Function1<Any?, Unit> {
    constructor(
        viewModel: LivePlayerViewModel,
        pageState: MutableIntState,
        scope: CoroutineScope,
        focusRequester: FocusRequester,
        view: View,
        visibleState: MutableState<Boolean>,
        recentState: MutableState<List<RecentItem>>,
        context: Context,
        selectedState: MutableState<String>,
        firstText: String,
        secondText: String,
        thirdText: String,
    ) : this(
        0,
        visibleState,
        recentState,
        selectedState,
        focusRequester,
        viewModel,
        pageState,
        scope,
        view,
        context,
        firstText,
        secondText,
        thirdText,
    )

    /**
     * The fields are reused here: viewModel holds the ChannelListController, pageState the
     * adapter, scope the three-argument lambda, view the CategoryListController, context the
     * Context state, and firstText the CoroutineScope.
     */
    constructor(
        controller: ChannelListController,
        adapter: ChannelListAdapter,
        visibleState: MutableState<*>,
        scope: (String, Function0<Unit>, Function0<Unit>) -> Unit,
        recentState: MutableState<List<RecentItem>>,
        controller1: CategoryListController,
        selectedState: MutableState<Category?>,
        context: MutableState<Context>,
        contextScope: CoroutineScope,
        secondText: MutableState<*>,
        focusRequester: FocusRequester,
        thirdText: MutableState<*>,
    ) : this(
        1,
        visibleState,
        recentState,
        selectedState,
        focusRequester,
        controller,
        adapter,
        scope,
        controller1,
        context,
        contextScope,
        secondText,
        thirdText,
    )

    // Branch 0 handles zapping to a channel id; branch 1 wires the channel list adapter to its RecyclerView.
    override fun invoke(value: Any?): Unit {
        when (branch) {
            0 -> {
                val viewModel = viewModel as LivePlayerViewModel
                val pageState = pageState as MutableIntState
                // In branch 0 the argument must be an Int, or this cast throws.
                val index = value as Int
                viewModel.clearTimeshift()
                // The page index is set only after timeshift is cleared, and refocusing follows
                // the page change.
                pageState.intValue = index
                refocusMainBoxAfterZapping(scope as CoroutineScope, focusRequester as FocusRequester, view as View)
                (visibleState as MutableState<Boolean>).value = false
                // Recent ids are strings compared via toIntOrNull, so non-numeric ids never match;
                // id "105" matches index 105, and break records only the first match.
                for (i in (recentState as MutableState<List<RecentItem>>).value) {
                    if (i.id.toIntOrNull() == index) {
                        PrefsHelper.addToHistory(
                            context as Context,
                            i,
                            buildAccountJson(
                                firstText as String,
                                secondText as String,
                                thirdText as String,
                                viewModel,
                                (selectedState as MutableState<*>).value as String,
                            ),
                        )
                        break
                    }
                }
            }
            else -> {
                val controller = viewModel as ChannelListController
                val adapter = pageState as ChannelListAdapter
                val function = scope as Function3<*, Function0<Unit>, Function0<Unit>, Unit>
                val controller1 = view as CategoryListController
                val state = context as MutableState<*>
                val contextScope = firstText as CoroutineScope
                val state1 = secondText as MutableState<*>
                val state2 = thirdText as MutableState<*>
                val recyclerView = value as RecyclerView
                controller.recyclerView = recyclerView
                adapter.controller = controller
                // setup runs only when favorites are first turned on, so later invocations do not
                // repeat it.
                if (!adapter.showFavorites) {
                    adapter.showFavorites = true
                    adapter.setup()
                }
                // The two CategoryClickHandler instances below share the lambda and states and
                // differ only in the final mode argument, 0 or 1.
                adapter.isFavoritePredicate = CategorySelectListener(13, visibleState as MutableState<*>)
                adapter.isWatchedPredicate = CategoryClickHandler(
                    function,
                    visibleState as MutableState<*>,
                    recentState as MutableState<List<RecentItem>>,
                    0,
                )
                adapter.isRecordingPredicate = CategoryClickHandler(
                    function,
                    visibleState as MutableState<*>,
                    recentState as MutableState<List<RecentItem>>,
                    1,
                )
                // Selection is through the Category state, using ChannelClickHandler mode 1.
                adapter.isPinnedPredicate =
                    ChannelClickHandler(controller1, selectedState as MutableState<Category?>, state, 1)
                adapter.onLayoutChangedAction = PremiumFolderAction(
                    0,
                    state1,
                    contextScope,
                    controller,
                    focusRequester as FocusRequester,
                )
                // This submits a snapshot of the current list value; later changes to the state
                // are not applied here.
                adapter.submitList(state2.value as List<*>)
            }
        }
    }
}
