/*
 * Zero-argument callback that clears a MutableState to null and then passes the dismiss callback
 * and the ExoPlayer to releasePlayer. Both kinds run the same two steps and return Unit.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.media3.exoplayer.ExoPlayer;

import com.ralrizo.mertstreamtv.ui.theme.VideoPlayerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VideoPlayerResetAction implements Function0<Unit> {
    public final int kind;
    public final MutableState state;
    public final Function0 onDismiss;
    public final ExoPlayer player;

    public final Unit invoke() {
        Unit u = Unit.INSTANCE;
        MutableState state = this.state;
        Function0 dismiss = this.onDismiss;
        ExoPlayer p = this.player;
        switch (this.kind) {
            case 0:
                // The state is cleared before releasePlayer runs, so anything reading it already
                // sees null by the time the player is released.
                state.setValue(null);
                VideoPlayerScreenKt.releasePlayer(dismiss, p);
                break;
            default:
                state.setValue(null);
                VideoPlayerScreenKt.releasePlayer(dismiss, p);
                break;
        }
        return u;
    }

    /**
     * The references are kept as given, so every call releases the same player and runs the same
     * dismiss callback.
     */
    public VideoPlayerResetAction(MutableState state, Function0 onDismiss, ExoPlayer player, int kind) {
        this.kind = kind;
        this.state = state;
        this.onDismiss = onDismiss;
        this.player = player;
    }
}
