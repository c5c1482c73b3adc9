/*
 * A ListenerSet event that stores two ints and reports them to each Player.Listener it reaches
 * through onSurfaceSizeChanged, width first and then height.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class PlayerDualIntEvent implements ListenerSet.Event {
    public final int width;

    public final int height;

    public PlayerDualIntEvent(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        int height = this.height;
        ((Player.Listener) obj).onSurfaceSizeChanged(this.width, height);
    }
}
