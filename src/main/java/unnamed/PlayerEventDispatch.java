/*
 * Event object used in two unrelated ways depending on its constructor. As a Consumer it reports a
 * started load to a MediaSourceEventListener. As a ListenerSet event it passes two positions and
 * an event time to an AnalyticsListener through B. Each path casts the shared fields to the types
 * its own constructor stored, so an instance must be used only through the method that matches how
 * it was built; the other method throws ClassCastException.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

public final class PlayerEventDispatch implements ListenerSet.Event, Consumer {
    public final Object source;
    public final int kind;
    public final Object first;
    public final Object second;

    public PlayerEventDispatch(MediaSourceEventListener.EventDispatcher eventDispatcher, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int kind) {
        this.source = eventDispatcher;
        this.first = loadEventInfo;
        this.second = mediaLoadData;
        this.kind = kind;
    }

    public PlayerEventDispatch(int kind, Player.PositionInfo positionInfo, Player.PositionInfo otherPositionInfo, AnalyticsListener.EventTime eventTime) {
        this.source = eventTime;
        this.kind = kind;
        this.first = positionInfo;
        this.second = otherPositionInfo;
    }

    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object obj) {
        MediaSourceEventListener.EventDispatcher eventDispatcher = (MediaSourceEventListener.EventDispatcher) this.source;
        LoadEventInfo loadEventInfo = (LoadEventInfo) this.first;
        // The window index and period id are read from the dispatcher, and kind is forwarded
        // unchanged as the final int argument rather than selecting a branch.
        MediaLoadData mediaLoadData = (MediaLoadData) this.second;
        ((MediaSourceEventListener) obj).onLoadStarted(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId, loadEventInfo, mediaLoadData, this.kind);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.source;
        Player.PositionInfo positionInfo = (Player.PositionInfo) this.first;
        Player.PositionInfo otherPositionInfo = (Player.PositionInfo) this.second;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // getClass() makes a null listener throw NullPointerException before B is called.
        analyticsListener.getClass();
        analyticsListener.onPositionDiscontinuity(eventTime, this.kind);
        analyticsListener.onPositionDiscontinuity(eventTime, positionInfo, otherPositionInfo, this.kind);
    }
}
