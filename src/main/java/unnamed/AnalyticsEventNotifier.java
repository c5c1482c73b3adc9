/*
 * ListenerSet.Event that hands the captured event time and format to each analytics listener,
 * calling x for variant 0 and t for any other variant.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class AnalyticsEventNotifier implements ListenerSet.Event {
    public final int variant;
    public final AnalyticsListener.EventTime eventTime;
    public final Format format;

    public AnalyticsEventNotifier(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation evaluation, int variant) {
        this.variant = variant;
        this.eventTime = eventTime;
        this.format = format;
    }

    /**
     * ListenerSet calls this once per registered listener, passing it as Object, so it is cast to
     * AnalyticsListener here.
     */
    public final void invoke(Object listener) {
        switch (this.variant) {
            case 0: {
                Format format = this.format;
                ((AnalyticsListener)listener).x(this.eventTime, format);
                return;
            }
            default: {
                Format format = this.format;
                ((AnalyticsListener)listener).t(this.eventTime, format);
                return;
            }
        }
    }
}
