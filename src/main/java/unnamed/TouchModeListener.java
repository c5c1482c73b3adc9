/*
 * Keeps Compose's input mode in step with Android's touch mode for one AndroidComposeView: every
 * touch-mode change reported by the ViewTreeObserver becomes a new InputMode written to the view's
 * manager.
 */
package unnamed;

import android.view.ViewTreeObserver;

import androidx.compose.ui.input.InputMode;
import androidx.compose.ui.input.InputModeManagerImpl;
import androidx.compose.ui.platform.AndroidComposeView;

public final class TouchModeListener implements ViewTreeObserver.OnTouchModeChangeListener {
    public final AndroidComposeView view;

    public TouchModeListener(AndroidComposeView androidComposeView) {
        this.view = androidComposeView;
    }

    @Override // android.view.ViewTreeObserver.OnTouchModeChangeListener
    public final void onTouchModeChanged(boolean pointer) {
        int i;
        InputModeManagerImpl inputModeManagerImpl = this.view.v0;
        // 1 = touch, 2 = keyboard
        if (pointer) {
            i = 1;
        } else {
            i = 2;
        }
        // A new InputMode is built on every change, even when the mode repeats.
        inputModeManagerImpl.b.setValue(new InputMode(i));
    }
}
