/*
 * Runnable that forwards an audio track configuration to a renderer event listener, so the
 * dispatch runs on whatever thread the runnable is posted to. Mode 0 calls the listener's e method
 * and any other mode calls its c method, each with the same config.
 */
package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;

public final class AudioTrackEventRunnable implements Runnable {
    public final int mode;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final AudioSink.AudioTrackConfig config;

    public AudioTrackEventRunnable(AudioRendererEventListener.EventDispatcher eventDispatcher, AudioSink.AudioTrackConfig trackConfig, int mode) {
        this.mode = mode;
        this.dispatcher = eventDispatcher;
        this.config = trackConfig;
    }

    @Override
    public final void run() {
        int i = this.mode;
        AudioSink.AudioTrackConfig trackConfig = this.config;
        AudioRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        switch (i) {
            case 0:
                // The listener is read from the dispatcher when run executes, not at construction,
                // so the listener current at that moment receives the call.
                AudioRendererEventListener audioRendererEventListener = eventDispatcher.listener;
                String str = Util.a;
                audioRendererEventListener.e(trackConfig);
                break;
            default:
                AudioRendererEventListener audioRendererEventListener2 = eventDispatcher.listener;
                String str2 = Util.a;
                audioRendererEventListener2.c(trackConfig);
                break;
        }
    }
}
