/*
 * Runs one step of focusing a category list row. Kind 0 centres the RecyclerView on position, then
 * starts focusWhenReady with 0 as its third argument and a ControllerAction built from index and
 * the callback. Any other kind calls focusWhenReady again with index increased by one.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrizo.mertstreamtv.ui.theme.CategoryListController;

import kotlin.jvm.functions.Function0;

public final class CategoryListRunnable implements Runnable {
    public final int kind;
    public final CategoryListController controller;
    public final RecyclerView view;
    public final int position;
    public final int index;
    public final Function0 callback;

    public CategoryListRunnable(CategoryListController controller, RecyclerView view, int position, int index, Function0 callback, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.view = view;
        this.position = position;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case (0x00): {
                RecyclerView view = this.view;
                CategoryListController.scrollToPositionCentered(view, this.position);
                this.controller.focusWhenReady(view, this.position, 0, new ControllerAction(this.controller, index, this.callback, 0));
                return;
            }
            default: {
                // Example: a runnable built with index 2 calls focusWhenReady with 3, so each
                // repeat advances the count by one.
                this.controller.focusWhenReady(this.view, this.position, index + 1, this.callback);
            }
        }
    }
}
