/*
 * Configures a CategoryListAdapter when its RecyclerView is supplied. It sets the adapter's
 * controller, installs the bind, label, click, attach, detach and payload handlers, all wired to
 * the shared Compose states, and submits the current category list. It then refreshes only the
 * rows for the previously highlighted and newly selected categories. selectedIdState keeps the
 * last highlighted id between calls, so repeated invocations redraw rows only when the selection
 * has changed.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.recyclerview.widget.RecyclerView
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.ui.theme.CategoryListAdapter
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController
import com.ralrizo.mertstreamtv.ui.theme.ChannelListController
import com.ralrizo.mertstreamtv.ui.theme.DialogConfirmAction
import kotlinx.coroutines.CoroutineScope

class CategoryListBinder(
    val categoryAdapter: CategoryListAdapter,
    val categoryController: CategoryListController,
    val selectedCategoryState: MutableState<Category?>,
    val channelController: ChannelListController,
    val channelSelectState: MutableState<*>,
    val channelScrollState: MutableState<Int>,
    val channelFocusState: MutableState<Boolean>,
    val categoryList: List<Category>,
    val scope: CoroutineScope,
    val categoryIdState: MutableState<String?>,
    val channelList: List<*>,
    val visibleList: List<Category>,
    val categoriesState: MutableState<List<Category>>,
    val selectedIdState: MutableState<String?>,
) : Function1<RecyclerView, Unit> {
    override fun invoke(recyclerView: RecyclerView): Unit {
        categoryAdapter.controller = categoryController
        // CategorySelectListener mode 9 and EmptyClickHandler mode 4 are distinguished only by
        // these integer codes.
        categoryAdapter.onBindCategory = CategorySelectListener(9, selectedCategoryState)
        categoryAdapter.labelFormatter = EmptyClickHandler(4)
        categoryAdapter.onItemClickPredicate =
            ChannelListListener(channelController, selectedCategoryState, channelSelectState, channelScrollState, channelFocusState, 7)
        categoryAdapter.onAttachedCallback = DialogConfirmAction(
            categoryList,
            scope,
            categoryController,
            categoryIdState,
            channelList,
            visibleList,
            categoriesState,
        )
        categoryAdapter.onDetachedCallback = CategoryFilter(categoryController, categoriesState, 0)
        categoryAdapter.onPayloadBind = ChannelSelectHandler(channelController, selectedCategoryState, channelSelectState, channelScrollState, channelFocusState, 4)
        // This submits the current value of categoriesState, a snapshot taken at this call.
        categoryAdapter.submitList(categoriesState.value)
        val categoryId = selectedCategoryState.value?.categoryId
        // If the previous id "3" sits at index 2 and the new id "7" at index 5, rows 2 and 5 are
        // notified; an id that is not found gives -1 and is skipped.
        if (selectedIdState.value != categoryId) {
            val oldIndex = categoriesState.value.indexOfFirst { it.categoryId == selectedIdState.value }
            val newIndex = categoriesState.value.indexOfFirst { it.categoryId == categoryId }
            if (oldIndex != -1) {
                categoryAdapter.notifyItemChanged(oldIndex)
            }
            if (newIndex != -1) {
                categoryAdapter.notifyItemChanged(newIndex)
            }
            // The id is stored after notifying, so the next call compares against this selection.
            selectedIdState.value = categoryId
        }
    }
}
