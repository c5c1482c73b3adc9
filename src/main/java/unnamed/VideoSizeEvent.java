/*
 * A ListenerSet event that passes the stored event time, both ints and the flag to the listener's
 * s method, in that order. Every listener it is sent to receives the same values.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class VideoSizeEvent implements ListenerSet.Event {
    public final boolean flag;
    public final AnalyticsListener.EventTime eventTime;
    public final int firstValue;
    public final int secondValue;

    public VideoSizeEvent(AnalyticsListener.EventTime eventTime, int i, int i2, boolean z) {
        this.eventTime = eventTime;
        this.firstValue = i;
        this.secondValue = i2;
        this.flag = z;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        boolean z = this.flag;
        AnalyticsListener.EventTime eventTime = this.eventTime;
        ((AnalyticsListener) obj).onRendererReadyChanged(eventTime, this.firstValue, this.secondValue, z);
    }
}
