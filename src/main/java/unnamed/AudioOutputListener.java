/*
 * Forwards a notification from an AudioOutputProvider to whatever listener is currently registered
 * on a DefaultAudioSink.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioOutputProvider;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

public final class AudioOutputListener implements AudioOutputProvider.Listener {
    public final DefaultAudioSink audioSink;

    public AudioOutputListener(DefaultAudioSink audioSink) {
        this.audioSink = audioSink;
    }

    @Override // androidx.media3.exoplayer.audio.AudioOutputProvider.Listener
    public final void a() {
        AudioSink.Listener listener = this.audioSink.n;
        // The sink's listener is read at call time and may be unset; in that case the notification
        // is simply dropped.
        if (listener != null) {
            listener.j();
        }
    }
}
