/*
 * Delivers one captured volume value and its EventTime to each AnalyticsListener through Q, used
 * as a ListenerSet event.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class PlaybackVolumeEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final float volume;

    /**
     * Both values are fixed at construction, so every listener receives the same pair.
     */
    public PlaybackVolumeEvent(AnalyticsListener.EventTime eventTime, float volume) {
        this.eventTime = eventTime;
        this.volume = volume;
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).onVolumeChanged(this.eventTime, this.volume);
    }
}
