/*
 * Carries an event time and one int to the AnalyticsListener instances in a ListenerSet, and kind
 * picks which listener method receives them. The first constructor fixes kind 0 and the MediaItem
 * constructor fixes kind 4, while the middle one takes kind from its third argument. invoke only
 * reads the stored fields, so one instance can be sent to every registered listener.
 */
package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class AnalyticsEventDispatch implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final int value;

    public AnalyticsEventDispatch(int value, long timeMs, AnalyticsListener.EventTime eventTime) {
        this.kind = 0;
        this.eventTime = eventTime;
        this.value = value;
    }

    /**
     * Watch the order: the second parameter becomes value and the third becomes kind, so (t, 5, 2)
     * calls M with value 5.
     */
    public AnalyticsEventDispatch(AnalyticsListener.EventTime eventTime, int i, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.value = i;
    }

    public AnalyticsEventDispatch(AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int value) {
        this.kind = 4;
        this.eventTime = eventTime;
        this.value = value;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Kinds 0 to 7 map in order to r, N, M, G, K, k, S and W. Any other kind, including 8 and
        // negative values, goes to D.
        switch (this.kind) {
            case 0:
                ((AnalyticsListener) obj).r(this.eventTime, this.value);
                return;
            case 1:
                ((AnalyticsListener) obj).N(this.eventTime, this.value);
                return;
            case 2:
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                analyticsListener.getClass();
                analyticsListener.M(this.eventTime, this.value);
                return;
            case 3:
                ((AnalyticsListener) obj).G(this.eventTime, this.value);
                return;
            case 4:
                ((AnalyticsListener) obj).K(this.eventTime, this.value);
                return;
            case 5:
                ((AnalyticsListener) obj).k(this.eventTime, this.value);
                return;
            case 6:
                ((AnalyticsListener) obj).S(this.eventTime, this.value);
                return;
            case 7:
                ((AnalyticsListener) obj).W(this.eventTime, this.value);
                return;
            default:
                ((AnalyticsListener) obj).D(this.eventTime, this.value);
                return;
        }
    }
}
