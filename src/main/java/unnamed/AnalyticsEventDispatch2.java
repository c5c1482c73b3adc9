/*
 * Delivers one analytics event to each AnalyticsListener in a ListenerSet by calling V with the
 * stored event time, one int and two longs, unchanged and in constructor order.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class AnalyticsEventDispatch2 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int value;
    public final long firstAmount;
    public final long secondAmount;

    public AnalyticsEventDispatch2(AnalyticsListener.EventTime eventTime, int value, long firstAmount, long secondAmount) {
        this.eventTime = eventTime;
        this.value = value;
        this.firstAmount = firstAmount;
        this.secondAmount = secondAmount;
    }

    /**
     * The fields are final, so the same instance can be handed to every listener without anything
     * changing between calls.
     */
    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).V(this.eventTime, this.value, this.firstAmount, this.secondAmount);
    }
}
