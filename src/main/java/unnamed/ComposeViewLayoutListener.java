/*
 * Calls W on the captured AndroidComposeView each time the view tree reports a global layout pass,
 * once this listener is registered with a ViewTreeObserver.
 */
package unnamed;

import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ComposeViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final AndroidComposeView view;

    public ComposeViewLayoutListener(AndroidComposeView androidComposeView) {
        this.view = androidComposeView;
    }

    @Override
    public final void onGlobalLayout() {
        Class companion = AndroidComposeView.K0;
        this.view.W();
    }
}
