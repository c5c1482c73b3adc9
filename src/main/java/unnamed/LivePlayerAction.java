/*
 * Zero-argument callback bound to a LivePlayerViewModel. Kind 0 stops the player, any other kind
 * resets the category state, and both return Unit.
 */
package unnamed;

import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LivePlayerAction implements Function0<Unit> {
    public final int kind;
    public final LivePlayerViewModel viewModel;

    public final Unit invoke() {
        Unit u = Unit.INSTANCE;
        LivePlayerViewModel viewModel = this.viewModel;
        switch (this.kind) {
            case 0:
                viewModel.stopPlayer();
                break;
            default:
                viewModel.resetCategoryState();
                break;
        }
        return u;
    }

    /**
     * Only the reference is kept, so the action works on whatever state the view model has when it
     * is invoked.
     */
    public LivePlayerAction(LivePlayerViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }
}
