/*
 * Delivers a count, a duration and an event time to each AnalyticsListener in a ListenerSet
 * through its q method.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class AnalyticsCountEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int count;
    public final long durationMs;

    public AnalyticsCountEvent(AnalyticsListener.EventTime eventTime, int count, long durationMs, long unusedValue) {
        this.eventTime = eventTime;
        this.count = count;
        this.durationMs = durationMs;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        // q takes the count and duration before the event time, the reverse of the constructor's
        // order. The listener must be an AnalyticsListener.
        long duration = this.durationMs;
        ((AnalyticsListener) listener).onDroppedVideoFrames(this.eventTime, this.count, duration);
    }
}
