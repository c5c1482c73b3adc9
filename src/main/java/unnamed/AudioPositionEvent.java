/*
 * A ListenerSet event that carries one long and passes it to the a method of each
 * AudioOutput.Listener it is dispatched to.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.audio.AudioOutput;

public final class AudioPositionEvent implements ListenerSet.Event {
    public final long time;

    public AudioPositionEvent(long time) {
        this.time = time;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        long time = this.time;
        ((AudioOutput.Listener) obj).onPositionAdvancing(time);
    }
}
