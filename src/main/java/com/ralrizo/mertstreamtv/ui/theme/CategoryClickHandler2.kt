/*
 * Serves as the click callback for one category row. Account header rows toggle their account
 * group, launch a CategoryOpenTask and stop there. An ordinary row that is already selected gets
 * focus handed to it through state, and any other row's id goes to onCategoryClick. The focus path
 * only clears the category RecyclerView's focus and writes focusedCategory and focusRequested; it
 * never selects anything.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CategoryClickHandler2(
    val viewModel: LivePlayerViewModel,
    val scope: CoroutineScope,
    val isSelectedCheck: (String) -> Boolean,
    val categoryListController: CategoryListController,
    val onCategoryClick: (String) -> Unit,
    val freezeOnChange: Boolean,
    val autoStartPreview: Boolean,
    val pendingCategory: MutableState<String?>,
    val focusedCategory: MutableState<String?>,
    val focusRequested: MutableState<Boolean>
) : (Category) -> Unit {
    override fun invoke(cat: Category) {
        // Account header rows carry the account id after the prefix.
        if (cat.categoryId.startsWith("__acct_header__::")) {
            // The startsWith check guarantees the prefix is present, so for "__acct_header__::7"
            // this yields "7".
            val accountId = cat.categoryId.removePrefix("__acct_header__::")
            viewModel.toggleAccountGroup(accountId)
            // The task starts only after toggleAccountGroup has been called, and the return below
            // keeps header rows out of the selection logic.
            scope.launch(
                block = CategoryOpenTask(
                    categoryListController = categoryListController,
                    viewModel = viewModel,
                    freezeOnChange = freezeOnChange,
                    autoStartPreview = autoStartPreview,
                    pendingCategory = pendingCategory,
                    categoryRef = cat
                )
            )
            return
        }
        // Clicking the category that is already selected does not select it again; focus is routed
        // to it instead.
        if (isSelectedCheck(cat.categoryId)) {
            // When the controller holds no RecyclerView, the ?. call skips clearing focus and the
            // state writes still happen.
            categoryListController.recyclerView?.clearFocus()
            focusedCategory.value = cat.categoryId
            focusRequested.value = true
        } else {
            onCategoryClick(cat.categoryId)
        }
    }
}
