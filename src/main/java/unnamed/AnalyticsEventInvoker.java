/*
 * ListenerSet event that delivers one captured EventTime and boolean to every AnalyticsListener,
 * with the type choosing which of four listener methods is called.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class AnalyticsEventInvoker implements ListenerSet.Event {
    public final int type;
    public final AnalyticsListener.EventTime eventTime;
    public final boolean value;

    public AnalyticsEventInvoker(AnalyticsListener.EventTime eventTime, boolean value, int type) {
        this.type = type;
        this.eventTime = eventTime;
        this.value = value;
    }

    @Override
    public final void invoke(Object listener) {
        // Any type other than 0, 1 or 2 falls through to R, so an unexpected type still delivers
        // an event instead of being ignored.
        switch (this.type) {
            case 0:
                AnalyticsListener analyticsListener = (AnalyticsListener) listener;
                // A null listener throws NullPointerException here, before b is called.
                analyticsListener.getClass();
                analyticsListener.b(this.eventTime, this.value);
                return;
            case 1:
                ((AnalyticsListener) listener).o(this.eventTime, this.value);
                return;
            case 2:
                ((AnalyticsListener) listener).l(this.eventTime, this.value);
                return;
            default:
                ((AnalyticsListener) listener).R(this.eventTime, this.value);
                return;
        }
    }
}
