/*
 * Carries one event time and one decoder name to every AnalyticsListener in a ListenerSet.
 * ListenerSet calls invoke once per listener, and kind picks whether j, h or g is called on it,
 * with the same two arguments each time.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class AnalyticsEventDispatcher implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final String decoderName;

    public AnalyticsEventDispatcher(AnalyticsListener.EventTime eventTime, String decoderName, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.decoderName = decoderName;
    }

    /**
     * This overload always selects kind 1.
     */
    public AnalyticsEventDispatcher(AnalyticsListener.EventTime eventTime, String decoderName, long timestampMs, long durationMs) {
        this.kind = 1;
        this.eventTime = eventTime;
        this.decoderName = decoderName;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((AnalyticsListener) obj).j(this.eventTime, this.decoderName);
                return;
            case 1:
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                String str = this.decoderName;
                AnalyticsListener.EventTime eventTime = this.eventTime;
                // Calling getClass() here makes a null listener throw NullPointerException before
                // h is called.
                analyticsListener.getClass();
                analyticsListener.h(eventTime, str);
                return;
            // Every kind other than 0 and 1 lands here.
            default:
                ((AnalyticsListener) obj).g(this.eventTime, this.decoderName);
                return;
        }
    }
}
