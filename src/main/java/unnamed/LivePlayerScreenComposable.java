/*
 * Stores every argument of a LivePlayerContent call so that Compose can run that call again as a
 * recomposition lambda. invoke receives the Composer, rebuilds the changed mask from the stored
 * value and forwards all ten stored arguments in their original order. Nothing is changed after
 * construction.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import com.ralrizo.mertstreamtv.model.LiveStream;
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;
import com.ralrizo.mertstreamtv.ui.theme.LivePlayerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LivePlayerScreenComposable implements Function2 {
    public final long firstValue;
    public final long secondValue;
    public final long thirdValue;
    public final LiveStream stream;
    public final LivePlayerViewModel viewModel;
    public final FocusRequester focusRequester;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final Function0 action;
    /**
     * Changed mask captured from the original call; this value, not the flags argument of invoke,
     * decides what LivePlayerContent is told about its inputs.
     */
    public final int changed;

    public LivePlayerScreenComposable(long firstValue, long secondValue, long thirdValue, LiveStream liveStream, LivePlayerViewModel livePlayerViewModel, FocusRequester focusRequester, Function1 firstCallback, Function1 secondCallback, Function0 action, int changed) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.stream = liveStream;
        this.viewModel = livePlayerViewModel;
        this.focusRequester = focusRequester;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.action = action;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // ORing 1 into the stored mask sets its lowest bit before updateChangedFlags, so a stored
        // mask of 0 is handed on starting from 1; the incoming flags argument is unboxed above but
        // otherwise ignored.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        LivePlayerScreenKt.LivePlayerContent(this.firstValue, this.secondValue, this.thirdValue, this.stream, this.viewModel, this.focusRequester, this.firstCallback, this.secondCallback, this.action, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
