/*
 * Carries one PlaybackException to every Player.Listener that a ListenerSet dispatches to, with
 * mode choosing which listener method receives it. Modes 0 and 2 call m0, while mode 1 and every
 * other value call t0.
 */
package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class PlayerErrorEvent implements ListenerSet.Event {
    /**
     * Selects the listener method; for example mode 5 falls to default and reaches t0, the same as
     * mode 1.
     */
    public final int mode;
    public final PlaybackException error;

    public PlayerErrorEvent(int i, PlaybackException playbackException) {
        this.mode = i;
        this.error = playbackException;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                // The cast throws ClassCastException if the set holds anything but a
                // Player.Listener.
                Player.Listener listener = (Player.Listener) obj;
                PlaybackException playbackException = this.error;
                listener.m0(playbackException);
                return;
            }
            case 1: {
                Player.Listener listener = (Player.Listener) obj;
                PlaybackException playbackException = this.error;
                listener.t0(playbackException);
                return;
            }
            case 2: {
                Player.Listener listener = (Player.Listener) obj;
                PlaybackException playbackException = this.error;
                listener.m0(playbackException);
                return;
            }
            default: {
                Player.Listener listener = (Player.Listener) obj;
                PlaybackException playbackException = this.error;
                listener.t0(playbackException);
                return;
            }
        }
    }
}
