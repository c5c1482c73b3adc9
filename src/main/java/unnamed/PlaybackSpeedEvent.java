/*
 * Sends one float to every Player.Listener in a ListenerSet through onVolumeChanged. Both mode
 * values take the same path, so mode has no effect on what listeners receive.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class PlaybackSpeedEvent implements ListenerSet.Event {
    public final int mode;
    public final float value;

    public PlaybackSpeedEvent(int i, float f) {
        this.mode = i;
        this.value = f;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                // Every listener gets the same stored value; for example, 0.5f reaches each one as
                // 0.5.
                Player.Listener listener = (Player.Listener) obj;
                float newValue = this.value;
                listener.onVolumeChanged(newValue);
                return;
            }
            default: {
                Player.Listener listener = (Player.Listener) obj;
                float newValue = this.value;
                listener.onVolumeChanged(newValue);
                return;
            }
        }
    }
}
