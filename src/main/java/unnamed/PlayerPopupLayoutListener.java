/*
 * Keeps a player control view's popup placed against a view whose layout changes. It acts only
 * when that view's size changed while the popup is showing, and a pure move leaves the popup
 * alone.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import androidx.media3.ui.PlayerControlView;

public final class PlayerPopupLayoutListener implements View.OnLayoutChangeListener {
    public final PlayerControlView playerView;

    public PlayerPopupLayoutListener(PlayerControlView playerControlView) {
        this.playerView = playerControlView;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        PlayerControlView playerControlView = this.playerView;
        int offset = playerControlView.B;
        PopupWindow popupWindow = playerControlView.A;
        // Reposition the popup when the view's size changed while it is showing
        if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && popupWindow.isShowing()) {
            // t() runs before any width or height is read, so the new position uses the sizes as
            // they stand after that call.
            playerControlView.t();
            int width = (playerControlView.getWidth() - popupWindow.getWidth()) - offset;
            // x is the control view's width minus the popup width minus B, y lifts the popup its
            // own height plus B above the anchor, and -1 keeps the current size. Width 1000, a 300
            // by 200 popup and B 12 give x 688, y -212.
            popupWindow.update(view, width, -popupWindow.getHeight() - offset, -1, -1);
        }
    }
}
