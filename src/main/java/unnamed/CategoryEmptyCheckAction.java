/*
 * Moves focus to the first category, but only when the category list holds at least one item, so
 * focus is never requested at index 0 of an empty list.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.ui.theme.CategoryListController;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CategoryEmptyCheckAction implements Function0<Unit> {
    /**
     * Both kinds run the same check and the same focus call.
     */
    public final int kind;
    public final CategoryListController controller;
    public final MutableState categories;

    public CategoryEmptyCheckAction(CategoryListController categoryListController, MutableState categoriesState, int i) {
        this.kind = i;
        this.controller = categoryListController;
        this.categories = categoriesState;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                // If the state holds an empty list nothing happens and Unit is still returned. A
                // value that is not a List throws ClassCastException.
                if (!((List) this.categories.getValue()).isEmpty()) {
                    CategoryListController.focusItemAt(this.controller, 0);
                }
                return Unit.INSTANCE;
            default:
                if (!((List) this.categories.getValue()).isEmpty()) {
                    CategoryListController.focusItemAt(this.controller, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
