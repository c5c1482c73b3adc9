/*
 * Forwards one analytics callback to every AnalyticsListener when a ListenerSet invokes it with
 * each listener. The captured EventTime is the only data passed. The kind value selects which
 * listener method is called: w, f, v, O or z for kinds 0 to 4, and A for any other value.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class AnalyticsEventCall implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int kind;

    public AnalyticsEventCall(AnalyticsListener.EventTime eventTime, int n) {
        this.kind = n;
        this.eventTime = eventTime;
    }

    public AnalyticsEventCall(AnalyticsListener.EventTime eventTime, Object object, int n) {
        this.kind = n;
        this.eventTime = eventTime;
    }

    @Override
    public final void invoke(Object object) {
        AnalyticsListener it;
        // Each branch casts the listener first, so an object that is not an AnalyticsListener
        // throws ClassCastException before any method runs.
        int n = this.kind;
        switch (n) {
            case 0: {
                it = (AnalyticsListener)object;
                it.w(this.eventTime);
                break;
            }
            case 1: {
                it = (AnalyticsListener)object;
                it.f(this.eventTime);
                break;
            }
            case 2: {
                it = (AnalyticsListener)object;
                it.v(this.eventTime);
                break;
            }
            case 3: {
                it = (AnalyticsListener)object;
                it.O(this.eventTime);
                break;
            }
            case 4: {
                it = (AnalyticsListener)object;
                it.z(this.eventTime);
                break;
            }
            default: {
                it = (AnalyticsListener)object;
                it.A(this.eventTime);
            }
        }
    }
}
