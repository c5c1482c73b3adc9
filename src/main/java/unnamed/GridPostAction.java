/*
 * Zero-argument callback that queues a ScrollToItemTask on the RecyclerView, carrying the captured
 * position, controller and offset. Type 0 gives the task mode 2, and any other type gives it mode
 * 3.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrizo.mertstreamtv.ui.theme.ContentGridController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GridPostAction implements Function0<Unit> {
    public final int type;
    public final RecyclerView recyclerView;
    public final int position;
    public final ContentGridController controller;
    public final int offset;

    public GridPostAction(RecyclerView recyclerView, int position, ContentGridController contentGridController, int offset, int type) {
        this.type = type;
        this.recyclerView = recyclerView;
        this.position = position;
        this.controller = contentGridController;
        this.offset = offset;
    }

    @Override
    public final Unit invoke() {
        switch (this.type) {
            case 0:
                RecyclerView recyclerView = this.recyclerView;
                // post runs the task later on the UI thread rather than inside this call, so the
                // scroll does not happen in the middle of whatever invoked the callback.
                recyclerView.post(new ScrollToItemTask(recyclerView, this.position, this.controller, this.offset, 2));
                break;
            default:
                RecyclerView recyclerView2 = this.recyclerView;
                recyclerView2.post(new ScrollToItemTask(recyclerView2, this.position, this.controller, this.offset, 3));
                break;
        }
        return Unit.INSTANCE;
    }
}
