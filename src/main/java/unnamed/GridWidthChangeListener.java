/*
 * Updates a ContentGridController's span count whenever a watched view's laid-out width changes to
 * a positive value.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.ralrizo.mertstreamtv.ui.theme.ContentGridController;

public final class GridWidthChangeListener implements View.OnLayoutChangeListener {
    public final ContentGridController controller;
    public final Context context;

    public GridWidthChangeListener(ContentGridController contentGridController, Context context) {
        this.controller = contentGridController;
        this.context = context;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = right - left;
        // A layout from 0 to 1080 after one from 0 to 720 gives a width of 1080, which is unequal
        // and positive, so the update runs. Equal widths and zero-width passes are skipped.
        if (width != oldRight - oldLeft && width > 0) {
            this.controller.updateSpanCountForWidth(this.context, width, 0);
        }
    }
}
