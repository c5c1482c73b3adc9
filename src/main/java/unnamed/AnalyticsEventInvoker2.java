/*
 * Delivers one analytics event to each listener of a ListenerSet. invoke casts the listener to
 * AnalyticsListener and calls y with the stored event time, event type and flag, in that order,
 * which differs from the constructor order.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class AnalyticsEventInvoker2 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final boolean flag;
    public final int eventType;

    public AnalyticsEventInvoker2(AnalyticsListener.EventTime eventTime, boolean flag, int eventType) {
        this.eventTime = eventTime;
        this.flag = flag;
        this.eventType = eventType;
    }

    @Override
    public final void invoke(Object listener) {
        int eventType = this.eventType;
        ((AnalyticsListener)listener).onDeviceVolumeChanged(this.eventTime, eventType, this.flag);
    }
}
