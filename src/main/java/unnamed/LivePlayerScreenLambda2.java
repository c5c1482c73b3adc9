/*
 * Holds every argument of one RecentItemPanel call and, when invoked with a Composer, calls
 * LivePlayerScreenKt.RecentItemPanel again with exactly those values, so the panel can be run
 * again without its caller. The fields are final and set once in the constructor, so each replay
 * sees the same item, flags and callbacks.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.model.RecentItem;
import com.ralrizo.mertstreamtv.ui.theme.LivePlayerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LivePlayerScreenLambda2 implements Function2 {
    public final RecentItem recentItem;
    public final boolean isVisible;
    public final boolean isPlaying;
    public final Function0 onBack;
    public final Function0 onPlay;
    public final Function0 onStop;
    public final Function0 onNext;
    public final Function0 onFullscreen;
    public final boolean isFullscreen;
    public final boolean isMuted;
    public final Function0 onRetry;

    public LivePlayerScreenLambda2(RecentItem recentItem, boolean isVisible, boolean isPlaying,
                             Function0 onBack, Function0 onPlay, Function0 onStop,
                             Function0 onNext, Function0 onFullscreen, boolean isFullscreen,
                             boolean isMuted, Function0 onRetry, int flags) {
        this.recentItem = recentItem;
        this.isVisible = isVisible;
        this.isPlaying = isPlaying;
        this.onBack = onBack;
        this.onPlay = onPlay;
        this.onStop = onStop;
        this.onNext = onNext;
        this.onFullscreen = onFullscreen;
        this.isFullscreen = isFullscreen;
        this.isMuted = isMuted;
        this.onRetry = onRetry;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Integer) p2).intValue();
        // The changed mask is built from a fixed constant through updateChangedFlags, not from the
        // Integer passed as p2, so every replay hands RecentItemPanel the same mask.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(12607489);
        // Arguments go in the constructor's order, with the Composer and the mask appended last.
        LivePlayerScreenKt.RecentItemPanel(recentItem, isVisible, isPlaying, onBack, onPlay, onStop,
            onNext, onFullscreen, isFullscreen, isMuted, onRetry, $composer, $changed);
        return Unit.INSTANCE;
    }
}
