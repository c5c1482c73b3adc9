/*
 * Holds a frame count and a long total so a video renderer event can be delivered to the listener
 * in the dispatcher's b field when run() executes. The variant comes only from which constructor
 * was used.
 */
package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class VideoEventRunnable implements Runnable {
    public final int variant;
    public final VideoRendererEventListener.EventDispatcher dispatcher;
    public final int frameCount;
    public final long totalMs;

    /**
     * The (dispatcher, long, int) order sets variant 1, which calls the listener's i. The
     * (dispatcher, int, long) order below sets variant 0, which calls k.
     */
    public VideoEventRunnable(VideoRendererEventListener.EventDispatcher dispatcher, long totalMs, int frameCount) {
        this.variant = 1;
        this.dispatcher = dispatcher;
        this.totalMs = totalMs;
        this.frameCount = frameCount;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int variant = this.variant;
        long totalMs = this.totalMs;
        int frameCount = this.frameCount;
        VideoRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        switch (variant) {
            case 0:
                VideoRendererEventListener dropListener = eventDispatcher.b;
                String utilValue = Util.a;
                // Both paths pass the frame count first and the long total second, whatever order
                // the constructor took them in.
                dropListener.k(frameCount, totalMs);
                break;
            default:
                VideoRendererEventListener offsetListener = eventDispatcher.b;
                String offsetUtilValue = Util.a;
                offsetListener.i(frameCount, totalMs);
                break;
        }
    }

    public VideoEventRunnable(VideoRendererEventListener.EventDispatcher dispatcher, int frameCount, long totalMs) {
        this.variant = 0;
        this.dispatcher = dispatcher;
        this.frameCount = frameCount;
        this.totalMs = totalMs;
    }
}
