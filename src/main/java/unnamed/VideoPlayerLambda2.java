/*
 * Restart lambda that replays a TrackSelectionList call with the captured player, int setting,
 * Modifier and FocusRequester whenever Compose re-runs its scope with a Composer.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.media3.exoplayer.ExoPlayer;

import com.ralrizo.mertstreamtv.ui.theme.VideoPlayerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VideoPlayerLambda2 implements Function2 {
    public final ExoPlayer player;
    public final int showControls;
    public final Modifier modifier;
    public final FocusRequester focusRequester;
    /**
     * These are the caller's changed bits; invoke ORs in 1 and passes them through
     * updateChangedFlags, while changedFlags2 is forwarded unmodified as the last argument.
     */
    public final int changedFlags;
    public final int changedFlags2;

    public VideoPlayerLambda2(ExoPlayer player, int showControls, Modifier modifier, FocusRequester focusRequester, int changedFlags, int changedFlags2) {
        this.player = player;
        this.showControls = showControls;
        this.modifier = modifier;
        this.focusRequester = focusRequester;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        VideoPlayerScreenKt.TrackSelectionList(this.player, this.showControls, this.modifier, this.focusRequester, composer, changed, this.changedFlags2);
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
