/*
 * ListenerSet event that delivers one stored boolean to each Player.Listener, calling f for kind 0
 * and Y for any other kind. Only 0 is special, so kinds 1 and 2 behave alike.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class PlayerListenerEvent implements ListenerSet.Event {
    public final boolean value;
    public final int kind;

    public PlayerListenerEvent(int kind, boolean value) {
        this.kind = kind;
        this.value = value;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                boolean value = this.value;
                ((Player.Listener) obj).f(value);
                break;
            }
            default: {
                boolean value = this.value;
                ((Player.Listener) obj).Y(value);
                break;
            }
        }
    }
}
