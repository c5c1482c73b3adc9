/*
 * Bundles four callbacks for the premium folder and category screens into one function object. The
 * kind field, fixed by whichever constructor runs, picks the branch of invoke. Kind 0 handles a
 * category that gains focus under dwell-select, and kind 2 forwards a chosen category to
 * activateCategory. Kinds 1 and 3 are LazyListScope builders that emit one row per list entry.
 * Every constructor stores its arguments in the same eight untyped slots, so invoke must cast each
 * slot back to the type that constructor put there; a slot read under the wrong kind throws
 * ClassCastException.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.premiumfolders.AddChannelsItemContent
import com.ralrizo.mertstreamtv.premiumfolders.FolderDetailItemContent
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderWithItems
import com.ralrizo.mertstreamtv.premiumfolders.activateCategory
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

// Category callbacks and lazy list builders of the premium folder screens, selected by kind.
@Suppress("UNCHECKED_CAST")
class PremiumFolderDialogLambda : Function1<Any?, Unit> {
    /**
     * Set once by the chosen constructor. Kinds 0, 1 and 2 have their own branches, and the fourth
     * constructor's value 3 falls to the else branch.
     */
    private val kind: Int
    /**
     * Generic slots whose meaning depends on kind; for example, second is a (String) -> Boolean
     * under kind 0 but a FocusRequester under kind 2.
     */
    private val first: Any?; private val second: Any?; private val third: Any?; private val fourth: Any?
    private val stateA: MutableState<Any?>; private val stateB: MutableState<Any?>
    private val stateC: MutableState<Any?>; private val stateD: MutableState<Any?>

    /**
     * Kind 1 stores three lists plus the controller and four states, all passed unchanged to
     * AddChannelsItemContent for every row.
     */
    constructor(
        first: List<*>, second: List<*>, third: List<*>,
        fourth: CategoryListController,
        stateA: MutableState<Any?>, stateB: MutableState<Any?>,
        stateC: MutableState<Any?>, stateD: MutableState<Any?>,
    ) {
        kind = 1; this.first = first; this.second = second; this.third = third; this.fourth = fourth
        this.stateA = stateA; this.stateB = stateB; this.stateC = stateC; this.stateD = stateD
    }

    /**
     * In kind 0, invoke writes a category id string into stateA and the Boolean true into stateB,
     * stateC holds a cancellable Job, and stateD holds a Boolean.
     */
    constructor(
        context: android.content.Context,
        canEnterFolderMode: (String) -> Boolean,
        categoryListController: CategoryListController,
        activateCategoryWithoutPinning: (String) -> Unit,
        focusRequested: MutableState<Any?>,
        activatedId: MutableState<Any?>,
        activationJob: MutableState<Any?>,
        suppressNextFocusEnter: MutableState<Any?>,
    ) {
        kind = 0; first = context; second = canEnterFolderMode; fourth = categoryListController
        this.third = activateCategoryWithoutPinning
        this.stateA = focusRequested; this.stateB = activatedId
        this.stateC = activationJob; this.stateD = suppressNextFocusEnter
    }

    /**
     * Kind 2 hands every argument to activateCategory in a fixed order, with the Category given to
     * invoke placed last.
     */
    constructor(
        coroutineScope: CoroutineScope,
        activatedCategoryId: MutableState<Any?>,
        pinnedCategoryId: MutableState<Any?>,
        pendingLoadCategoryId: MutableState<Any?>,
        categoryListController: CategoryListController,
        suppressNextFocusEnter: MutableState<Any?>,
        categoryListFocusRequester: FocusRequester,
        forceDpadFocusIndicator: MutableState<Any?>,
    ) {
        kind = 2; first = coroutineScope
        stateA = activatedCategoryId; stateB = pinnedCategoryId; stateC = pendingLoadCategoryId
        fourth = categoryListController; stateD = suppressNextFocusEnter
        second = categoryListFocusRequester; third = forceDpadFocusIndicator
    }

    /**
     * In kind 3, folderItems is read for its current list each time the builder runs, so the rows
     * follow whatever list the state holds at that moment.
     */
    constructor(
        folderItems: MutableState<Any?>,
        channelFilteredIndices: List<*>,
        getPremiumFolderItemName: (Any?) -> Any?,
        selectedFolderItemKey: MutableState<Any?>,
        getCategoryName: (Any?) -> Any?,
        folderForAddChannels: PremiumFolderWithItems,
        selectedAddTabIndex: MutableState<Any?>,
        channelAddSearchQuery: MutableState<Any?>,
    ) {
        kind = 3
        stateA = folderItems
        first = channelFilteredIndices
        second = getPremiumFolderItemName
        stateB = selectedFolderItemKey
        third = getCategoryName
        fourth = folderForAddChannels
        stateC = selectedAddTabIndex
        stateD = channelAddSearchQuery
    }

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val cat = value as Category
                val context = first as android.content.Context
                val canEnterFolderMode = second as (String) -> Boolean
                val categoryListController = fourth as CategoryListController
                val activateCategoryWithoutPinning = third as (String) -> Unit
                // Header rows carry a synthetic id and are skipped
                cat.takeIf { d -> d.categoryId.startsWith("__acct_header__::").not() }?.let { categoryToActivate ->
                    if (PrefsHelper.isCategoryDwellSelectEnabled(context)) {
                        // There are two outcomes. A category allowed into folder mode drops list
                        // focus and records its id and a true flag in stateA and stateB. Otherwise
                        // the pending activation Job is cancelled, stateD is set to true, and the
                        // category is activated without pinning.
                        if (canEnterFolderMode(categoryToActivate.categoryId)) {
                            // Clearing focus first means the list no longer holds focus by the
                            // time the new id is recorded.
                            categoryListController.recyclerView?.clearFocus()
                            (stateA as MutableState<String?>).value = categoryToActivate.categoryId
                            (stateB as MutableState<Boolean>).value = true
                        } else {
                            (stateC as MutableState<Job?>).value?.cancel()
                            (stateD as MutableState<Boolean>).value = true
                            // Runs after the earlier Job has been cancelled and stateD set, so
                            // this activation starts with no Job from a previous one still marked
                            // active.
                            activateCategoryWithoutPinning(categoryToActivate.categoryId)
                        }
                    }
                    // Returned only to give let a value; invoke itself returns Unit either way.
                    Unit
                }
            }
            1 -> {
                // The same list is both the source of rows and the first argument of each row, so
                // every row receives the whole list along with its own index and item.
                val categories = first as List<*>
                (value as LazyListScope).itemsIndexed(categories) { index, item ->
                    AddChannelsItemContent(
                        categories,
                        second as List<*>,
                        third as List<*>,
                        fourth as CategoryListController,
                        stateA, stateB, stateC, stateD,
                        index, item,
                    )
                }
            }
            // Only casts and forwards; no state is read or written here.
            2 -> activateCategory(
                first as CoroutineScope,
                stateA as MutableState<String?>,
                stateB as MutableState<String?>,
                stateC as MutableState<String?>,
                fourth as CategoryListController,
                stateD as MutableState<Boolean>,
                second as FocusRequester,
                third as MutableState<Boolean>,
                value as Category,
            )
            else -> {
                // Kept as the state object itself, not just its list, because
                // FolderDetailItemContent also receives the state. Rows are keyed through
                // ItemKeyLambda(28), so Compose ties each row to its item rather than its
                // position.
                val folderItems = stateA
                // A null or non-list value in folderItems throws here; an empty list emits no
                // rows.
                val items = folderItems.value as List<*>
                (value as LazyListScope).itemsIndexed(
                    items,
                    key = ItemKeyLambda(28) as (Int, Any?) -> Any,
                ) { index, item ->
                    FolderDetailItemContent(
                        items,
                        first as List<*>,
                        folderItems,
                        second as (Any?) -> Any?,
                        stateB,
                        third as (Any?) -> Any?,
                        fourth as PremiumFolderWithItems,
                        stateC, stateD,
                        index, item,
                    )
                }
            }
        }
    }
}
