/*
 * Handles clicks for two owners chosen by variant. Variant 0 dismisses a media route chooser
 * dialog. Any other value flips a PlayerControlView's full screen mode, updates its two optional
 * buttons and notifies its listener.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.ui.PlayerControlView;
import androidx.mediarouter.app.MediaRouteChooserDialog;

public final class ClickAction2 implements View.OnClickListener {
    public final int variant;
    public final KeyEvent.Callback target;

    public ClickAction2(KeyEvent.Callback callback, int variant) {
        this.variant = variant;
        this.target = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int variant = this.variant;
        KeyEvent.Callback callback = this.target;
        switch (variant) {
            case 0:
                MediaRouteChooserDialog dialog = (MediaRouteChooserDialog) callback;
                int ignored = MediaRouteChooserDialog.G;
                // Variant 0 casts the target to MediaRouteChooserDialog, so any other callback
                // paired with variant 0 throws ClassCastException.
                dialog.dismiss();
                return;
            default:
                PlayerControlView playerControlView = (PlayerControlView) callback;
                // C0 holds the current mode, and its inverse is what gets written back and
                // reported.
                boolean wasFullScreen = playerControlView.C0;
                boolean fullScreen = !wasFullScreen;
                String enterDescription = playerControlView.y0;
                Drawable enterDrawable = playerControlView.w0;
                String exitDescription = playerControlView.x0;
                Drawable exitDrawable = playerControlView.v0;
                if (wasFullScreen != fullScreen) {
                    playerControlView.C0 = fullScreen;
                    ImageView imageView = playerControlView.N;
                    if (imageView != null) {
                        // When C0 was false, the button shows the v0 drawable with the x0
                        // description; otherwise it shows w0 with y0.
                        if (!wasFullScreen) {
                            imageView.setImageDrawable(exitDrawable);
                            imageView.setContentDescription(exitDescription);
                        } else {
                            imageView.setImageDrawable(enterDrawable);
                            imageView.setContentDescription(enterDescription);
                        }
                    }
                    // O gets the same image and description as N; either may be null and is then
                    // skipped without affecting the other.
                    ImageView otherImageView = playerControlView.O;
                    if (otherImageView != null) {
                        if (!wasFullScreen) {
                            otherImageView.setImageDrawable(exitDrawable);
                            otherImageView.setContentDescription(exitDescription);
                        } else {
                            otherImageView.setImageDrawable(enterDrawable);
                            otherImageView.setContentDescription(enterDescription);
                        }
                    }
                    // The listener in B0, if set, hears the new mode only after both buttons are
                    // updated. A click while C0 is false sets it true and passes true.
                    PlayerControlView.OnFullScreenModeChangedListener onFullScreenModeChangedListener = playerControlView.B0;
                    if (onFullScreenModeChangedListener != null) {
                        onFullScreenModeChangedListener.onFullScreenModeChanged(fullScreen);
                    }
                }
                break;
        }
    }
}
