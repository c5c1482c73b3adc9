/*
 * Holds a dispatcher and a boolean so that, when run, the boolean is handed to the listener stored
 * in the dispatcher's field b.
 */
package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class AudioSkipSilenceRunnable implements Runnable {
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final boolean enabled;

    public AudioSkipSilenceRunnable(AudioRendererEventListener.EventDispatcher dispatcher, boolean enabled) {
        this.dispatcher = dispatcher;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        // The listener is read when run executes, not when the runnable is built.
        AudioRendererEventListener listener = this.dispatcher.b;
        // Reading the static field makes sure Util is initialised
        String ignored = Util.a;
        listener.f(this.enabled);
    }
}
