/*
 * Routes D-pad key events on row items to actions held by one of three adapter types, with k
 * deciding which adapter type the stored adapter is cast to. A first key-down of a handled key
 * runs the matching adapter action and consumes the event. Repeated key-downs of those keys are
 * consumed without running anything. Key-up events are never consumed.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrizo.mertstreamtv.ui.theme.CastRowAdapter;
import com.ralrizo.mertstreamtv.ui.theme.EpisodeRowAdapter;
import com.ralrizo.mertstreamtv.ui.theme.GuardedAction;
import com.ralrizo.mertstreamtv.ui.theme.SeasonChipAdapter;

/** Handles D-pad up (19) and down (20) key-down events (action 0) on row items. */
public final class RowKeyListener implements View.OnKeyListener {
    public final RecyclerView.Adapter adapter;
    /**
     * Kind 0 expects a CastRowAdapter, 1 an EpisodeRowAdapter, and any other value a
     * SeasonChipAdapter; a mismatch throws ClassCastException in onKey.
     */
    public final int k;

    public RowKeyListener(RecyclerView.Adapter adapter, int n) {
        this.k = n;
        this.adapter = adapter;
    }

    @Override
    public final boolean onKey(View view, int n, KeyEvent keyEvent) {
        int n2 = this.k;
        switch (n2) {
            default: {
                SeasonChipAdapter seasonAdapter = (SeasonChipAdapter)this.adapter;
                // Only the first key-down (repeat count 0) reaches the handlers. If the needed
                // handler is null the method returns false, so the event goes on to normal focus
                // handling.
                if (keyEvent.getAction() == 0 && keyEvent.getRepeatCount() == 0) {
                    if (n != 19) {
                        if (n == 20) {
                            ActionDispatcher2 actionDispatcher2 = seasonAdapter.clickHandler;
                            if (actionDispatcher2 != null) {
                                actionDispatcher2.invoke();
                                return true;
                            }
                        }
                    } else {
                        PurchaseAcknowledgeTask purchaseAcknowledgeTask = seasonAdapter.contentController;
                        if (purchaseAcknowledgeTask != null) {
                            purchaseAcknowledgeTask.invoke();
                            return true;
                        }
                    }
                } else {
                    // Reached for key-up events and for repeated key-downs. Only repeated up or
                    // down presses return true, which stops focus from moving while the key is
                    // held.
                    return keyEvent.getAction() == 0 && (n == 20 || n == 19);
                }
                return false;
            }
            case 1: {
                EpisodeRowAdapter episodeAdapter = (EpisodeRowAdapter)this.adapter;
                if (keyEvent.getAction() == 0 && keyEvent.getRepeatCount() == 0) {
                    // Only up invokes a handler here. A first down press falls through to return
                    // false, though repeats of down are still consumed below.
                    if (n == 19) {
                        GuardedAction guardedAction = episodeAdapter.clickHandler;
                        if (guardedAction != null) {
                            guardedAction.invoke();
                            return true;
                        }
                    }
                } else {
                    return keyEvent.getAction() == 0 && (n == 20 || n == 19);
                }
                return false;
            }
            case 0: {
                CastRowAdapter castAdapter = (CastRowAdapter)this.adapter;
                if (keyEvent.getAction() == 0 && keyEvent.getRepeatCount() == 0 && n == 19) {
                    GuardedAction guardedAction = castAdapter.focusListener;
                    if (guardedAction != null) {
                        guardedAction.invoke();
                        return true;
                    }
                    return false;
                }
                // Unlike the other kinds, down is never consumed here: only up key-downs, first or
                // repeated, can return true.
                return keyEvent.getAction() == 0 && n == 19;
            }
        }
    }
}
