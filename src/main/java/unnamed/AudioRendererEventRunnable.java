/*
 * Runnable that passes a renderer index and two long values to the w method of the listener held
 * in a dispatcher's b field, so the call can be executed later.
 */
package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class AudioRendererEventRunnable implements Runnable {
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final int rendererIndex;
    public final long timeUs;
    public final long durationUs;

    public AudioRendererEventRunnable(AudioRendererEventListener.EventDispatcher dispatcher, int rendererIndex, long timeUs, long durationUs) {
        this.dispatcher = dispatcher;
        this.rendererIndex = rendererIndex;
        this.timeUs = timeUs;
        this.durationUs = durationUs;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The listener is looked up when run executes, not when the runnable is created.
        AudioRendererEventListener listener = this.dispatcher.b;
        String utilValue = Util.a;
        listener.w(this.rendererIndex, this.timeUs, this.durationUs);
    }
}
