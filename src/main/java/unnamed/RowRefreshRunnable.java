/*
 * Runnable that makes one more focus attempt on a RecyclerView row by calling back into the
 * controller stored in row. It uses CastRowController for variant 0, EpisodeRowController for 1
 * and SeasonChipController otherwise. Each run passes the stored offset plus one, so a runnable
 * built with offset 2 calls the controller with 3.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrizo.mertstreamtv.ui.theme.CastRowController;
import com.ralrizo.mertstreamtv.ui.theme.EpisodeRowController;
import com.ralrizo.mertstreamtv.ui.theme.SeasonChipController;

import kotlin.jvm.functions.Function0;

public final class RowRefreshRunnable implements Runnable {
    public final int variant;
    public final int position;
    public final RecyclerView recyclerView;
    /**
     * Typed as Object because it holds a different controller per variant; a controller that
     * doesn't match the variant throws ClassCastException in run.
     */
    public final Object row;
    public final int fromIndex;
    public final int offset;
    public final Function0 onDone;

    /**
     * position, fromIndex and onDone are handed on unchanged on every attempt.
     */
    public RowRefreshRunnable(Object row, RecyclerView recyclerView, int position, int fromIndex, int offset, Function0 onDone, int variant) {
        this.variant = variant;
        this.row = row;
        this.recyclerView = recyclerView;
        this.position = position;
        this.fromIndex = fromIndex;
        this.offset = offset;
        this.onDone = onDone;
    }

    public final void run() {
        switch (this.variant) {
            case 0:
                ((CastRowController)this.row).focusWithRetry(this.recyclerView, this.position, this.fromIndex, this.offset + 1, this.onDone);
                return;
            case 1:
                ((EpisodeRowController)this.row).focusWhenReady(this.recyclerView, this.position, this.fromIndex, this.offset + 1, this.onDone);
                return;
            default:
                ((SeasonChipController)this.row).focusAfterLayout(this.recyclerView, this.position, this.fromIndex, this.offset + 1, this.onDone);
                return;
        }
    }
}
