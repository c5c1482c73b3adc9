/*
 * When run, passes the captured category to the adapter's onItemFocusPredicate callback, so the
 * call can be posted and run later. Both kinds behave the same.
 */
package unnamed;

import com.ralrizo.mertstreamtv.model.Category;
import com.ralrizo.mertstreamtv.ui.theme.CategoryListAdapter;

public final class CategoryClickRunnable implements Runnable {
    public final int kind;
    public final CategoryListAdapter adapter;
    public final Category category;

    public CategoryClickRunnable(CategoryListAdapter categoryListAdapter, Category category, int i) {
        this.kind = i;
        this.adapter = categoryListAdapter;
        this.category = category;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The callback is read from the adapter when the runnable runs, not when it is
                // built.
                this.adapter.onItemFocusPredicate.invoke(this.category);
                return;
            default:
                this.adapter.onItemFocusPredicate.invoke(this.category);
                return;
        }
    }
}
