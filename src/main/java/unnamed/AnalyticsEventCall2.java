/*
 * Delivers a surface size change to each AnalyticsListener in a media3 ListenerSet. It uses the
 * event time, width and height captured when the event was built, so delayed delivery still
 * reports the size from that moment.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class AnalyticsEventCall2 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int width;
    public final int height;

    public AnalyticsEventCall2(AnalyticsListener.EventTime eventTime, int width, int height) {
        this.eventTime = eventTime;
        this.width = width;
        this.height = height;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        int height = this.height;
        ((AnalyticsListener) listener).onSurfaceSizeChanged(this.eventTime, this.width, height);
    }
}
