/*
 * Dismiss action for a LivePlayerViewModel: it calls closeOverlay on the model and then, if an
 * onDismiss callback was supplied, invokes it. All eleven switch branches, for n from 0 to 9 and
 * for any other value, run the same two steps, so n has no effect on behaviour. The model is
 * always closed first, so the callback runs after the overlay has been closed. A null callback is
 * allowed and simply skipped.
 */
package unnamed;

import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Holds no mutable state of its own, so each call to invoke runs closeOverlay again and invokes
 * the callback again.
 */
public final class PlayerDismissAction implements Function0<Unit> {

    /**
     * n only selects a branch. Since the branches are identical, any int is accepted and none of
     * them throws on its own.
     */
    public final int n;
    public final LivePlayerViewModel playerModel;
    /**
     * May be null; invoke treats null as no follow-up action.
     */
    public final Function0 onDismiss;

    public PlayerDismissAction(LivePlayerViewModel playerModel, Function0 onDismiss, int n) {
        this.n = n;
        this.playerModel = playerModel;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Unit invoke() {
        switch (this.n) {
            case 0: {
                // closeOverlay runs before the null check, so the model's overlay is closed even
                // when no callback was given.
                this.playerModel.closeOverlay();
                Function0 callback = this.onDismiss;
                // Returning early here still yields Unit, the same result as the path that invokes
                // the callback, so callers cannot tell whether the callback ran.
                if (callback == null) {
                    return Unit.INSTANCE;
                }
                // The callback's return value is discarded and Unit is returned instead.
                callback.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                this.playerModel.closeOverlay();
                Function0 callback = this.onDismiss;
                if (callback == null) {
                    return Unit.INSTANCE;
                }
                callback.invoke();
                return Unit.INSTANCE;
            }
            case 2: {
                this.playerModel.closeOverlay();
                Function0 callback = this.onDismiss;
                if (callback == null) {
                    return Unit.INSTANCE;
                }
                callback.invoke();
                return Unit.INSTANCE;
            }
            case 3: {
                this.playerModel.closeOverlay();
                Function0 callback = this.onDismiss;
                if (callback == null) {
                    return Unit.INSTANCE;
                }
                callback.invoke();
                return Unit.INSTANCE;
            }
            case 4: {
                this.playerModel.closeOverlay();
                Function0 callback = this.onDismiss;
                if (callback == null) {
                    return Unit.INSTANCE;
                }
                callback.invoke();
                return Unit.INSTANCE;
            }
            case 5: {
                this.playerModel.closeOverlay();
                Function0 callback = this.onDismiss;
                if (callback == null) {
                    return Unit.INSTANCE;
                }
                callback.invoke();
                return Unit.INSTANCE;
            }
            case 6: {
                this.playerModel.closeOverlay();
                Function0 callback = this.onDismiss;
                if (callback == null) {
                    return Unit.INSTANCE;
                }
                callback.invoke();
                return Unit.INSTANCE;
            }
            case 7: {
                this.playerModel.closeOverlay();
                Function0 callback = this.onDismiss;
                if (callback == null) {
                    return Unit.INSTANCE;
                }
                callback.invoke();
                return Unit.INSTANCE;
            }
            case 8: {
                this.playerModel.closeOverlay();
                Function0 callback = this.onDismiss;
                if (callback == null) {
                    return Unit.INSTANCE;
                }
                callback.invoke();
                return Unit.INSTANCE;
            }
            case 9: {
                this.playerModel.closeOverlay();
                Function0 callback = this.onDismiss;
                if (callback == null) {
                    return Unit.INSTANCE;
                }
                callback.invoke();
                return Unit.INSTANCE;
            }
            // Any n outside 0 to 9, including negative values, lands here and does the same as the
            // numbered cases.
            default: {
                this.playerModel.closeOverlay();
                Function0 callback = this.onDismiss;
                if (callback == null) {
                    return Unit.INSTANCE;
                }
                callback.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
