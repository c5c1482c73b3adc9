/*
 * A media3 ListenerSet event in two forms, picked by the constructor used. In variant 1, each
 * Player.Listener it is dispatched to receives the captured list of cues through onCues.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import java.util.List;

public final class PlayerEventLambda implements ListenerSet.Event {
    public final int variant;

    public final List cues;

    public PlayerEventLambda(AnalyticsListener.EventTime eventTime, List cues) {
        this.variant = 0;
        this.cues = cues;
    }

    public PlayerEventLambda(List cues) {
        this.variant = 1;
        this.cues = cues;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.variant) {
            case 0:
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                analyticsListener.getClass();
                break;
            default:
                // Only this branch delivers the cues; the same list instance goes to every
                // listener.
                List cues = this.cues;
                ((Player.Listener) obj).onCues(cues);
                break;
        }
    }
}
