/*
 * Carries an event time and an exception to every AnalyticsListener in a ListenerSet, with mode
 * choosing the listener method: H for mode 0, P for any other mode.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class AnalyticsErrorEvent implements ListenerSet.Event {
    public final int mode;
    public final AnalyticsListener.EventTime eventTime;
    public final Exception error;

    public AnalyticsErrorEvent(AnalyticsListener.EventTime eventTime, Exception error, int mode) {
        this.mode = mode;
        this.eventTime = eventTime;
        this.error = error;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        switch (this.mode) {
            case 0:
                // The listener argument must be an AnalyticsListener, or the cast below throws
                // ClassCastException.
                Exception error = this.error;
                ((AnalyticsListener) listener).H(this.eventTime, error);
                return;
            default:
                Exception reportedError = this.error;
                ((AnalyticsListener) listener).P(this.eventTime, reportedError);
                return;
        }
    }
}
