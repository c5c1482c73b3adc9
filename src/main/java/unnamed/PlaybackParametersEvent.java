/*
 * Delivers a captured PlaybackParameters value to each listener in a media3 ListenerSet by calling
 * onPlaybackParametersChanged on it. The parameters are captured once, so every listener notified
 * for the same event receives the same object.
 */
package unnamed;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class PlaybackParametersEvent implements ListenerSet.Event {
    public final int variant;
    public final PlaybackParameters playbackParameters;

    public PlaybackParametersEvent(PlaybackParameters playbackParameters, int variant) {
        this.variant = variant;
        this.playbackParameters = playbackParameters;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        // Each listener must be a Player.Listener or the cast throws; both variant values lead to
        // the same call.
        switch (this.variant) {
            case 0: {
                PlaybackParameters param = this.playbackParameters;
                ((Player.Listener) listener).onPlaybackParametersChanged(param);
                return;
            }
            default: {
                PlaybackParameters param = this.playbackParameters;
                ((Player.Listener) listener).onPlaybackParametersChanged(param);
                return;
            }
        }
    }
}
