/*
 * Replays VideoPlayerScreenKt.ResizeModeSelector with a captured index, modifier and event callback each
 * time it receives a Composer.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ralrizo.mertstreamtv.ui.theme.VideoPlayerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VideoPlayerLambda implements Function2 {
    public final int index;
    public final Modifier modifier;
    public final Function1 onEvent;
    public final int changedFlags;

    /**
     * The order differs from ResizeModeSelector's: changedFlags comes second here but is applied last,
     * after the Composer.
     */
    public VideoPlayerLambda(int index, int changedFlags, Modifier modifier, Function1 onEvent) {
        this.index = index;
        this.modifier = modifier;
        this.onEvent = onEvent;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // changedFlags with bit 0 set goes through updateChangedFlags; the incoming Integer is
        // only null-checked on the line above.
        VideoPlayerScreenKt.ResizeModeSelector(this.index, this.modifier, this.onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
