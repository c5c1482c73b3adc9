/*
 * Replays a LivePlayerControls call during recomposition. Five boolean flags and six actions are
 * stored at construction and forwarded in the same order, together with the Composer and two
 * change masks. The first mask is never taken from a field; only extraChanged comes from the
 * caller.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.ui.theme.LivePlayerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LivePlayerControlsComposable implements Function2 {
    public final boolean firstEnabled;
    public final boolean secondEnabled;
    public final boolean thirdEnabled;
    public final boolean fourthEnabled;
    public final boolean fifthEnabled;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function0 fourthAction;
    public final Function0 fifthAction;
    public final Function0 sixthAction;
    /**
     * Second change mask of the original call; the constructor's changed argument is not stored,
     * so this is the only mask that can differ between instances.
     */
    public final int extraChanged;

    public LivePlayerControlsComposable(boolean firstEnabled, boolean secondEnabled, boolean thirdEnabled, boolean fourthEnabled, boolean fifthEnabled, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function0 fourthAction, Function0 fifthAction, Function0 sixthAction, int changed, int extraChanged) {
        this.firstEnabled = firstEnabled;
        this.secondEnabled = secondEnabled;
        this.thirdEnabled = thirdEnabled;
        this.fourthEnabled = fourthEnabled;
        this.fifthEnabled = fifthEnabled;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.sixthAction = sixthAction;
        this.extraChanged = extraChanged;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).getClass();
        // 905969719 is passed as a fixed literal to updateChangedFlags, so every instance sends
        // LivePlayerControls the same first mask no matter what the constructor received.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(905969719);
        // extraChanged is passed through updateChangedFlags as stored, without ORing 1 into it.
        int updatedExtraFlags = RecomposeScopeImplKt.updateChangedFlags(this.extraChanged);
        LivePlayerScreenKt.LivePlayerControls(this.firstEnabled, this.secondEnabled, this.thirdEnabled, this.fourthEnabled, this.fifthEnabled, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, this.sixthAction, composer, updatedFlags, updatedExtraFlags);
        return Unit.INSTANCE;
    }
}
