/*
 * Packs one of ten deferred actions into a Runnable; kind chooses the action, target is what it
 * acts on and argument is an int. Most kinds compare argument with a counter or token on a list
 * controller and act only while the two still match, so a runnable posted for an older request
 * does nothing once a newer value has replaced it. Other kinds forward argument to an audio event
 * listener or a font callback, or focus a RecyclerView child.
 */
package unnamed;

import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrizo.mertstreamtv.ui.theme.CastRowController;
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController;
import com.ralrizo.mertstreamtv.ui.theme.ChannelListController;
import com.ralrizo.mertstreamtv.ui.theme.ContentGridController;
import com.ralrizo.mertstreamtv.ui.theme.EpisodeRowController;
import com.ralrizo.mertstreamtv.ui.theme.FolderContentController;
import com.ralrizo.mertstreamtv.ui.theme.SeasonChipController;

public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public final Object target;
    public final int argument;

    /**
     * The parameter order is argument, kind, target, which differs from the field order. Target
     * must have the type its kind casts to, or run throws ClassCastException.
     */
    public DispatchRunnable2(int argument, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Forwards the int to the dispatcher's listener as an audio session id change.
            case (0x00): {
                ((AudioRendererEventListener.EventDispatcher)this.target).audioSessionIdChanged(this.argument);
                return;
            }
            case (0x01): {
                // Example: the runnable was posted with 7, but a newer request has set requestId
                // to 8, so nothing is flushed.
                if (((CastRowController)this.target).getRequestId() == this.argument) {
                    ((CastRowController)this.target).releaseScrollLock();
                }
                return;
            }
            case (0x02): {
                if (((CategoryListController)this.target).scrollGeneration == this.argument) {
                    ((CategoryListController)this.target).onScrollFinished();
                }
                return;
            }
            case (0x03): {
                if (((ChannelListController)this.target).requestToken == this.argument) {
                    ((ChannelListController)this.target).clearPendingScroll();
                }
                return;
            }
            case (0x04): {
                if (((ContentGridController)this.target).getScrollRequestId() == this.argument) {
                    ((ContentGridController)this.target).onScrollSettled();
                }
                return;
            }
            case (0x05): {
                if (((EpisodeRowController)this.target).getScrollToken() == this.argument) {
                    ((EpisodeRowController)this.target).flushPending();
                }
                return;
            }
            case (0x06): {
                // On a stale id, both the scrolling flag and the pending position are left as they
                // are.
                if (((FolderContentController)this.target).scrollRequestId != this.argument) {
                    return;
                }
                ((FolderContentController)this.target).scrolling = false;
                Integer val2 = ((FolderContentController)this.target).pendingPosition;
                if (val2 == null) {
                    return;
                }
                ((FolderContentController)this.target).pendingPosition = null;
                ((FolderContentController)this.target).scrollToItem(val2);
                return;
            }
            case (0x07): {
                // Looks up the view holder at adapter position argument. When that gives null, or the
                // holder's view is null, nothing receives focus.
                RecyclerView.ViewHolder vh = ((RecyclerView)this.target).findViewHolderForAdapterPosition(this.argument);
                if (vh != null) {
                    View itemView = vh.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
                return;
            }
            case (0x08): {
                ((ResourcesCompat.FontCallback)this.target).onFontRetrievalFailed(this.argument);
                return;
            }
            // Any kind above 8 lands here and treats target as a SeasonChipController.
            default: {
                if (((SeasonChipController)this.target).getScrollGeneration() == this.argument) {
                    ((SeasonChipController)this.target).flushPendingScroll();
                }
            }
        }
    }
}
