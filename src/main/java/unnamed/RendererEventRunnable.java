/*
 * Forwards an event made of one string and two longs to a renderer event dispatcher's listener
 * field b, as a Runnable that can be posted to another thread. id 0 treats the dispatcher as the
 * audio one and calls y; any other id treats it as the video one and calls u.
 */
package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class RendererEventRunnable implements Runnable {

    public final int id;
    public final Object dispatcher;
    public final String fact;
    public final long text;
    public final long query;

    /**
     * The dispatcher's type must match id, or the cast in run throws ClassCastException.
     */
    public RendererEventRunnable(Object dispatcher, String fact, long text, long query, int id) {
        this.id = id;
        this.dispatcher = dispatcher;
        this.fact = fact;
        this.text = text;
        this.query = query;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0: {
                AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) this.dispatcher;
                String ignored = Util.a;
                // The longs go first and the string last, so the call order differs from the
                // constructor's parameter order.
                eventDispatcher.b.y(this.text, this.query, this.fact);
                return;
            }
            default: {
                VideoRendererEventListener.EventDispatcher videoDispatcher = (VideoRendererEventListener.EventDispatcher) this.dispatcher;
                String ignored = Util.a;
                videoDispatcher.b.u(this.text, this.query, this.fact);
                return;
            }
        }
    }
}
