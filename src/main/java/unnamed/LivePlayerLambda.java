/*
 * Restart lambda that replays a LivePlayerScreen call when Compose re-runs its scope with a
 * Composer. It passes the captured stream, view model, two long values, focus requester, three
 * callbacks and the composable content.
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

public final class LivePlayerLambda implements Function2 {
    public final LiveStream liveStream;
    public final LivePlayerViewModel viewModel;
    /**
     * Both long values are passed through as raw longs in the positions they came in, with no
     * conversion here.
     */
    public final long color1;
    public final long color2;
    public final FocusRequester focusRequester;
    public final Function1 onChannelSelect;
    public final Function2 content;
    public final Function0 onBack;
    public final Function0 onRetry;
    /**
     * These are the caller's changed bits; invoke ORs in 1 before passing them through
     * updateChangedFlags.
     */
    public final int changedFlags;

    public LivePlayerLambda(LiveStream liveStream, LivePlayerViewModel viewModel, long color1, long color2, FocusRequester focusRequester, Function1 onChannelSelect, Function2 content, Function0 onBack, Function0 onRetry, int changedFlags) {
        this.liveStream = liveStream;
        this.viewModel = viewModel;
        this.color1 = color1;
        this.color2 = color2;
        this.focusRequester = focusRequester;
        this.onChannelSelect = onChannelSelect;
        this.content = content;
        this.onBack = onBack;
        this.onRetry = onRetry;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int changed;
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The argument order must match LivePlayerScreen's parameter list exactly, because the
        // longs and the callbacks share types and a swap would still compile.
        LivePlayerScreenKt.LivePlayerScreen(this.liveStream, this.viewModel, this.color1, this.color2, this.focusRequester, this.onChannelSelect, this.content, this.onBack, this.onRetry, composer, changed);
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
