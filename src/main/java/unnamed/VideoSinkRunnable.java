/*
 * Wraps one call on a VideoSink.Listener as a Runnable, so it runs on whichever thread executes
 * it; variant 0 calls e and every other value calls d.
 */
package unnamed;

import androidx.media3.exoplayer.video.VideoSink;

public final class VideoSinkRunnable implements Runnable {
    public final int variant;
    public final VideoSink.Listener listener;

    public VideoSinkRunnable(VideoSink.Listener listener, int variant) {
        this.variant = variant;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                this.listener.e();
                return;
            default:
                this.listener.d();
                return;
        }
    }
}
