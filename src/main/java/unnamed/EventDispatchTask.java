/*
 * Uses three untyped slots for two roles. As a media Consumer it reports a load event to a
 * listener; as a critical section it stores a transport event and schedules its upload. The casts
 * depend on the entry point, so an instance built for one role throws ClassCastException in the
 * other.
 */
package unnamed;

import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class EventDispatchTask implements SynchronizationGuard.CriticalSection, Consumer {
    public final Object target;
    public final Object mediaPeriodId;
    public final Object loadData;

    public EventDispatchTask(Object target, Object mediaPeriodId, Object loadData) {
        this.target = target;
        this.mediaPeriodId = mediaPeriodId;
        this.loadData = loadData;
    }

    /**
     * Reads windowIndex from the dispatcher in target and passes it, with the period id and the
     * load data, to A.
     */
    @Override // androidx.media3.common.util.Consumer
    public void accept(Object obj) {
        ((MediaSourceEventListener) obj).A(((MediaSourceEventListener.EventDispatcher) this.target).windowIndex, (MediaSource.MediaPeriodId) this.mediaPeriodId, (MediaLoadData) this.loadData);
    }

    @Override
    public Object execute() {
        DefaultScheduler defaultScheduler = (DefaultScheduler) this.target;
        TransportContext transportContext = (TransportContext) this.mediaPeriodId;
        EventInternal eventInternal = (EventInternal) this.loadData;
        // Persisting comes first, so the event is already stored when scheduling with attempt 1
        // runs. Returns null.
        defaultScheduler.d.persist(transportContext, eventInternal);
        defaultScheduler.a.schedule(transportContext, 1);
        return null;
    }
}
