/*
 * Forwards every scroll change in the view tree to the held AndroidComposeView by calling its W
 * method, once per callback and without any checks.
 */
package unnamed;

import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ComposeViewScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final AndroidComposeView composeView;

    public ComposeViewScrollListener(AndroidComposeView composeView) {
        this.composeView = composeView;
    }

    @Override
    public final void onScrollChanged() {
        Class clz = AndroidComposeView.K0;
        this.composeView.W();
    }
}
