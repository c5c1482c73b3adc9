/*
 * Runnable that reports that audio playback position is advancing. When run, it takes the listener
 * from the dispatcher's field b and calls onAudioPositionAdvancing with the timestamp captured at
 * construction.
 */
package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class AudioEventDispatchRunnable implements Runnable {
    public final AudioRendererEventListener.EventDispatcher eventDispatcher;
    public final long timestampUs;

    public AudioEventDispatchRunnable(AudioRendererEventListener.EventDispatcher eventDispatcher, long timestampUs) {
        this.eventDispatcher = eventDispatcher;
        this.timestampUs = timestampUs;
    }

    public final void run() {
        AudioRendererEventListener.EventDispatcher dispatcher = this.eventDispatcher;
        long timestamp = this.timestampUs;
        // The listener is read when the runnable runs, not when it is created.
        AudioRendererEventListener listener = dispatcher.b;
        String utilValue = Util.a;
        listener.onAudioPositionAdvancing(timestamp);
    }
}
