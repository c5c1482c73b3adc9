/*
 * ListenerSet event that reports an audio track configuration, stamped with an event time, to each
 * AnalyticsListener in the set. Mode 0 calls d and any other mode calls i, both with the same two
 * arguments.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.audio.AudioSink;

public final class AudioTrackAnalyticsEvent implements ListenerSet.Event {
    /**
     * The same instance is invoked once per listener, and its fields are final, so every listener
     * receives identical arguments.
     */
    public final int mode;
    public final AnalyticsListener.EventTime eventTime;
    public final AudioSink.AudioTrackConfig config;

    public AudioTrackAnalyticsEvent(AnalyticsListener.EventTime eventTime, AudioSink.AudioTrackConfig trackConfig, int mode) {
        this.mode = mode;
        this.eventTime = eventTime;
        this.config = trackConfig;
    }

    @Override
    public final void invoke(Object listener) {
        switch (this.mode) {
            case 0:
                AudioSink.AudioTrackConfig trackConfig = this.config;
                ((AnalyticsListener) listener).d(this.eventTime, trackConfig);
                break;
            default:
                AudioSink.AudioTrackConfig trackConfig2 = this.config;
                ((AnalyticsListener) listener).i(this.eventTime, trackConfig2);
                break;
        }
    }
}
