/*
 * Carries the details of one media load error and delivers them to a listener in one of two roles:
 * accept calls MediaSourceEventListener.onLoadError, and invoke calls
 * AnalyticsListener.onLoadError. target is read as a different type in each, so an instance must
 * only be used in the role that matches what it was built with.
 */
package unnamed;

import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import java.io.IOException;

public final class MediaLoadEvent implements ListenerSet.Event, Consumer {
    /**
     * Must be an EventDispatcher when used through accept and an AnalyticsListener.EventTime when
     * used through invoke; the wrong type throws ClassCastException at the cast.
     */
    public final Object target;
    public final LoadEventInfo loadInfo;
    public final MediaLoadData mediaData;
    public final IOException error;
    public final boolean wasCanceled;

    public MediaLoadEvent(Object target, LoadEventInfo loadInfo, MediaLoadData mediaData,
                   IOException error, boolean wasCanceled) {
        this.target = target;
        this.loadInfo = loadInfo;
        this.mediaData = mediaData;
        this.error = error;
        this.wasCanceled = wasCanceled;
    }

    @Override
    public void accept(Object listener) {
        MediaSourceEventListener.EventDispatcher dispatcher =
            (MediaSourceEventListener.EventDispatcher) target;
        MediaSourceEventListener eventListener = (MediaSourceEventListener) listener;
        // windowIndex and mediaPeriodId are taken from the dispatcher at delivery time. The load
        // info, media data, error and canceled flag go through unchanged.
        eventListener.onLoadError(dispatcher.windowIndex, dispatcher.mediaPeriodId, loadInfo, mediaData, error, wasCanceled);
    }

    @Override
    public void invoke(Object listener) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) target;
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        analyticsListener.onLoadError(eventTime, loadInfo, mediaData, error, wasCanceled);
    }
}
