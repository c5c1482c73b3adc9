/*
 * Re-asserts view focus on one RecyclerView row for a short window, serving three controllers
 * selected by mode: cast rows (0), episode rows (1) and season chips (other). Each run compares a
 * token on the controller with the value captured when the chain began, focuses the row's item
 * view if its holder exists, and reposts a copy of itself 40 ms later with attempt incremented. A
 * token change on the controller stops the chain, so a newer request ends older retries without
 * removing them explicitly.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrizo.mertstreamtv.ui.theme.CastRowController;
import com.ralrizo.mertstreamtv.ui.theme.EpisodeRowController;
import com.ralrizo.mertstreamtv.ui.theme.SeasonChipController;

public final class FocusRetryRunnable2 implements Runnable {
    public final int mode;
    /**
     * This is a zero-based run count, so a chain started at 0 runs at most ten times. For example,
     * attempt 9 computes 10, which fails the < 10 test and ends the chain about 360 ms after the
     * first run.
     */
    public final int attempt;
    /**
     * Snapshot of the controller token; any mismatch at run time makes the runnable return without
     * touching focus.
     */
    public final int expectedId;
    /**
     * run casts this to CastRowController, EpisodeRowController or SeasonChipController according
     * to mode, so mode and controller type must agree or run throws ClassCastException.
     */
    public final Object controller;
    public final int position;
    public final RecyclerView view;

    public FocusRetryRunnable2(Object controller, int expectedId, RecyclerView view, int position, int attempt, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.expectedId = expectedId;
        this.view = view;
        this.position = position;
        this.attempt = attempt;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                if (((CastRowController) this.controller).getRequestId() == this.expectedId) {
                    RecyclerView recyclerView = this.view;
                    int i = this.position;
                    // A null holder from findViewHolderForAdapterPosition(position) skips focusing, but the next attempt is still
                    // scheduled.
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        View view = holder.itemView;
                        // The chain keeps going after focus lands, so a later run re-focuses the
                        // row if something else takes focus within the window.
                        if (!view.isFocused()) {
                            view.requestFocus();
                        }
                    }
                    int i2 = this.attempt;
                    // The token is read again after requestFocus, so a request superseded during
                    // focus handling schedules no further retry.
                    if (i2 + 1 < 10 && ((CastRowController) this.controller).getRequestId() == this.expectedId) {
                        // The repost keeps the same mode, controller, token and position; only
                        // attempt advances.
                        recyclerView.postDelayed(new FocusRetryRunnable2(this.controller, this.expectedId, recyclerView, i, i2 + 1, 0), 40L);
                    }
                    break;
                }
                break;
            case 1:
                if (((EpisodeRowController) this.controller).getScrollToken() == this.expectedId) {
                    RecyclerView recyclerView2 = this.view;
                    int i3 = this.position;
                    RecyclerView.ViewHolder holder2 = recyclerView2.findViewHolderForAdapterPosition(i3);
                    if (holder2 != null) {
                        View view2 = holder2.itemView;
                        if (!view2.isFocused()) {
                            view2.requestFocus();
                        }
                    }
                    int i4 = this.attempt;
                    if (i4 + 1 < 10 && ((EpisodeRowController) this.controller).getScrollToken() == this.expectedId) {
                        recyclerView2.postDelayed(new FocusRetryRunnable2(this.controller, this.expectedId, recyclerView2, i3, i4 + 1, 1), 40L);
                    }
                    break;
                }
                break;
            default:
                if (((SeasonChipController) this.controller).getScrollGeneration() == this.expectedId) {
                    RecyclerView recyclerView3 = this.view;
                    int i5 = this.position;
                    RecyclerView.ViewHolder holder3 = recyclerView3.findViewHolderForAdapterPosition(i5);
                    if (holder3 != null) {
                        View view3 = holder3.itemView;
                        if (!view3.isFocused()) {
                            view3.requestFocus();
                        }
                    }
                    int i6 = this.attempt;
                    if (i6 + 1 < 10 && ((SeasonChipController) this.controller).getScrollGeneration() == this.expectedId) {
                        recyclerView3.postDelayed(new FocusRetryRunnable2(this.controller, this.expectedId, recyclerView3, i5, i6 + 1, 2), 40L);
                    }
                    break;
                }
                break;
        }
    }
}
