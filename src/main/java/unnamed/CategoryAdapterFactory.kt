/*
 * Acts as a view factory: each call builds a new category list view for the given Context from the
 * captured controller and adapter.
 */
package unnamed

import android.content.Context
import com.ralrizo.mertstreamtv.ui.theme.CategoryListAdapter
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController
import com.ralrizo.mertstreamtv.ui.theme.createCategoryListView

class CategoryAdapterFactory(
    private val arg1: CategoryListController,
    private val arg2: CategoryListAdapter,
    private val arg3: Int
) : Function1<Context, Any> {
    override fun invoke(c: Context): Any {
        return createCategoryListView(c, arg1, arg2)
    }
}
