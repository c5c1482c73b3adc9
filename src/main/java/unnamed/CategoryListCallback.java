/*
 * Zero-argument callback that, depending on type, fires either the adapter's onAttachedToWindow
 * function or its onDetachedFromWindow function, then returns Unit.
 */
package unnamed;

import com.ralrizo.mertstreamtv.ui.theme.CategoryListAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CategoryListCallback implements Function0<Unit> {
    public final int type;
    public final CategoryListAdapter adapter;

    public CategoryListCallback(CategoryListAdapter categoryListAdapter, int type) {
        this.type = type;
        this.adapter = categoryListAdapter;
    }

    @Override
    public final Unit invoke() {
        // Only type 0 selects the attach callback; every other value selects the detach one, not
        // just 1.
        switch (this.type) {
            case 0:
                CategoryListAdapter categoryListAdapter = this.adapter;
                // If the adapter is null, this throws NullPointerException before any callback
                // runs.
                categoryListAdapter.getClass();
                categoryListAdapter.onAttachedToWindow.invoke();
                break;
            default:
                CategoryListAdapter categoryListAdapter2 = this.adapter;
                categoryListAdapter2.getClass();
                categoryListAdapter2.onDetachedFromWindow.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
