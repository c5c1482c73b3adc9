/*
 * Function2 handed to Compose that renders ShowCornerLabel for the stored view model when it is
 * invoked with a Composer.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;
import com.ralrizo.mertstreamtv.ui.theme.LivePlayerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LivePlayerComposableLambda implements Function2 {
    public final int variant;
    public final LivePlayerViewModel model;

    /**
     * The variant only chooses between two branches that make the identical call, so any value
     * behaves the same.
     */
    public LivePlayerComposableLambda(LivePlayerViewModel model, int changed, int variant) {
        this.variant = variant;
        this.model = model;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        Object composer = (Composer)composerArg;
        switch (this.variant) {
            case 0: {
                // Flags are derived from the constant 1 through updateChangedFlags, not from
                // changedArg.
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                LivePlayerScreenKt.ShowCornerLabel(this.model, (Composer)composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                LivePlayerScreenKt.ShowCornerLabel(this.model, (Composer)composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
