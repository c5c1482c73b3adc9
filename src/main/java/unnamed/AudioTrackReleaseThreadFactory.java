/*
 * Names every thread it creates "ExoPlayer:AudioTrackReleaseThread" and leaves priority at the
 * Java default.
 */
package unnamed;

import androidx.media3.common.util.Util;

import java.util.concurrent.ThreadFactory;

public final class AudioTrackReleaseThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        // reading the field makes sure Util is initialized
        String utilField = Util.DEVICE_DEBUG_INFO;
        // Each call returns a fresh, unstarted thread, so several threads can share this name.
        return new Thread(runnable, "ExoPlayer:AudioTrackReleaseThread");
    }
}
