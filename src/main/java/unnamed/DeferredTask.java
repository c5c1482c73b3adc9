/*
 * Runnable that continues a posted focus step for one of three list controllers, with kind
 * choosing which. Kind 0 jumps a channel list to the position, then asks for focus once layout is
 * done. Kind 1 (content grid) and any other kind (folder content) call the controller's
 * focusHolderOrRetry with the attempt count raised by one. Each retry therefore sees a higher
 * count than the one that posted it.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrizo.mertstreamtv.ui.theme.ChannelListController;
import com.ralrizo.mertstreamtv.ui.theme.ContentGridController;
import com.ralrizo.mertstreamtv.ui.theme.FolderContentController;

import kotlin.jvm.functions.Function0;

/**
 * Posted focus step for a list controller; {@code kind} selects the controller type.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Function0 onComplete;
    public final Object controller;
    public final int position;
    /**
     * Retry count carried between posts. Kind 0 passes it unchanged to ChannelFocusCallback; the
     * other kinds add one.
     */
    public final int attempt;
    public final RecyclerView recyclerView;

    public DeferredTask(Object controller, RecyclerView recyclerView, int position, int attempt, Function0 onComplete, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.recyclerView = recyclerView;
        this.position = position;
        this.attempt = attempt;
        this.onComplete = onComplete;
    }

    /**
     * Runs once per post, with no state changed here.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                ChannelListController channelListController = (ChannelListController) this.controller;
                RecyclerView recyclerView = this.recyclerView;
                int position = this.position;
                // The jump comes first, so the target holder can exist before focusWhenLaidOut
                // waits on layout.
                ChannelListController.jumpToPosition(recyclerView, position);
                ChannelListController.focusWhenLaidOut(channelListController, recyclerView, position, new ChannelFocusCallback(channelListController, this.attempt, this.onComplete, 1));
                return;
            }
            case 1: {
                ContentGridController contentGridController = (ContentGridController) this.controller;
                int nextAttempt = this.attempt + 1;
                contentGridController.focusHolderOrRetry(this.recyclerView, this.position, nextAttempt, this.onComplete);
                return;
            }
            default: {
                FolderContentController folderContentController = (FolderContentController) this.controller;
                // For this kind, onComplete must be a FolderFocusCallback, or the cast throws when
                // the task runs.
                FolderFocusCallback callback = (FolderFocusCallback) this.onComplete;
                int nextAttempt = this.attempt + 1;
                folderContentController.focusHolderOrRetry(this.recyclerView, this.position, nextAttempt, callback);
                return;
            }
        }
    }
}
