/*
 * Restart lambda that replays a MultiScreenTile call with the captured selection, player, four
 * booleans, two callbacks and a focus requester when Compose re-runs its scope with a Composer.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.media3.exoplayer.ExoPlayer;

import com.ralrizo.mertstreamtv.ui.theme.MultiScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.MultiScreenSelection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MultiScreenLambda implements Function2 {
    /**
     * Despite its name, this is the tile's first ordinary argument, not change tracking; it is
     * passed first and untouched.
     */
    public final int changedFlags;
    public final MultiScreenSelection selection;
    public final ExoPlayer player;
    public final boolean flag1;
    public final boolean flag2;
    public final Function0 onNext;
    public final Function0 onPrevious;
    public final FocusRequester focusRequester;
    public final boolean flag3;
    public final boolean flag4;
    /**
     * These are the real changed bits for the restart: they are ORed with 1 and passed through
     * updateChangedFlags, while changedFlags4 goes unmodified as the last argument.
     */
    public final int changedFlags3;
    public final int changedFlags4;

    public MultiScreenLambda(int changedFlags, MultiScreenSelection selection, ExoPlayer player, boolean flag1, boolean flag2, Function0 onNext, Function0 onPrevious,
                              FocusRequester focusRequester, boolean flag3, boolean flag4, int changedFlags3, int changedFlags4) {
        this.changedFlags = changedFlags;
        this.selection = selection;
        this.player = player;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.onNext = onNext;
        this.onPrevious = onPrevious;
        this.focusRequester = focusRequester;
        this.flag3 = flag3;
        this.flag4 = flag4;
        this.changedFlags3 = changedFlags3;
        this.changedFlags4 = changedFlags4;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        ((Integer) second).getClass();
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags3 | 1);
        // The four booleans and the two callbacks share types, so their order here must track
        // MultiScreenTile's signature, because a swap would still compile.
        MultiScreenKt.MultiScreenGridCell(this.changedFlags, this.selection, this.player, this.flag1, this.flag2, this.onNext, this.onPrevious, this.focusRequester, this.flag3, this.flag4, composer, changed, this.changedFlags4);
        return Unit.INSTANCE;
    }
}
