/*
 * Delivers a DecoderCounters object to the audio renderer listener held by an EventDispatcher,
 * wrapped as a Runnable for later execution. Mode 0 calls the listener's l method. Every other
 * mode first synchronizes on the counters and then calls x.
 */
package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class AudioDecoderEventRunnable implements Runnable {
    public final int mode;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final DecoderCounters counters;

    public AudioDecoderEventRunnable(AudioRendererEventListener.EventDispatcher dispatcher, DecoderCounters counters, int mode) {
        this.mode = mode;
        this.dispatcher = dispatcher;
        this.counters = counters;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                AudioRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
                DecoderCounters decoderCounters = this.counters;
                // The listener is read from the dispatcher's b field when run executes, not when
                // the runnable is built.
                AudioRendererEventListener listener = eventDispatcher.b;
                String utilValue = Util.a;
                listener.l(decoderCounters);
                return;
            default:
                AudioRendererEventListener.EventDispatcher otherDispatcher = this.dispatcher;
                DecoderCounters currentCounters = this.counters;
                // The empty block acquires and releases the counters' monitor, so writes made
                // under that same lock on another thread are visible before x receives them.
                synchronized (currentCounters) {
                }
                AudioRendererEventListener eventListener = otherDispatcher.b;
                String otherUtilValue = Util.a;
                eventListener.x(currentCounters);
                return;
        }
    }
}
