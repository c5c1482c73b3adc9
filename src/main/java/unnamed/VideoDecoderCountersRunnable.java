/*
 * Runnable that hands a DecoderCounters object to the VideoRendererEventListener held in the
 * dispatcher's field b. With n equal to 0 it calls the listener's m method. Any other n first
 * enters the counters' monitor and then calls o. The listener is read when run executes, not when
 * the runnable is built.
 */
package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class VideoDecoderCountersRunnable implements Runnable {

    public final int n;
    public final VideoRendererEventListener.EventDispatcher getDefaultImpl;
    public final DecoderCounters other;

    public VideoDecoderCountersRunnable(VideoRendererEventListener.EventDispatcher getDefaultImpl, DecoderCounters other, int n) {
        this.n = n;
        this.getDefaultImpl = getDefaultImpl;
        this.other = other;
    }

    @Override
    public final void run() {
        switch (this.n) {
            case 0: {
                VideoRendererEventListener.EventDispatcher eventDispatcher = this.getDefaultImpl;
                DecoderCounters decoderCounters = this.other;
                // Nothing checks b for null, so a dispatcher whose b is null makes run throw a
                // NullPointerException.
                VideoRendererEventListener videoRendererEventListener = eventDispatcher.b;
                String ignored = Util.a;
                videoRendererEventListener.m(decoderCounters);
                return;
            }
            default: {
                VideoRendererEventListener.EventDispatcher eventDispatcher = this.getDefaultImpl;
                DecoderCounters decoderCounters = this.other;
                // Synchronizes on the counters before handing them to the listener.
                synchronized (decoderCounters) {
                }
                // The monitor is released before the listener is called, so the callback runs
                // without holding the lock on decoderCounters.
                VideoRendererEventListener videoRendererEventListener = eventDispatcher.b;
                String ignored = Util.a;
                videoRendererEventListener.o(decoderCounters);
                return;
            }
        }
    }
}
