/*
 * Delivers one media load event to each listener of a ListenerSet, with the event time and
 * MediaLoadData fixed at construction. Variant 0 calls the AnalyticsListener method n, and any
 * other variant calls I. Every listener receives the same two objects.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.MediaLoadData;

public final class MediaLoadEventInvoker implements ListenerSet.Event {
    public final int variant;
    public final AnalyticsListener.EventTime eventTime;
    public final MediaLoadData mediaLoadData;

    public MediaLoadEventInvoker(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData, int variant) {
        this.variant = variant;
        this.eventTime = eventTime;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public final void invoke(Object listener) {
        int variant = this.variant;
        MediaLoadData mediaLoadData = this.mediaLoadData;
        AnalyticsListener.EventTime eventTime = this.eventTime;
        switch (variant) {
            case 0:
                ((AnalyticsListener) listener).n(eventTime, mediaLoadData);
                break;
            // Either branch casts the listener, so a listener that is not an AnalyticsListener
            // throws ClassCastException.
            default:
                ((AnalyticsListener) listener).I(eventTime, mediaLoadData);
                break;
        }
    }
}
