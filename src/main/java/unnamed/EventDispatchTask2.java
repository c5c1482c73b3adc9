/*
 * Serves two unrelated call sites with one class. As a ListenerSet event it forwards an event
 * time, a string and a long to each analytics listener. As a critical section it passes the
 * uploader's event store a clock-plus-delay time and a transport context. The constructor chosen
 * decides what source and extra hold, so only the matching interface method may be called.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class EventDispatchTask2 implements ListenerSet.Event, SynchronizationGuard.CriticalSection {
   public final Object source;
   public final long delayMillis;
   public final Object extra;

   public EventDispatchTask2(AnalyticsListener.EventTime eventTime, String name, long delayMillis, long ignoredMillis) {
      this.source = eventTime;
      this.extra = name;
      this.delayMillis = delayMillis;
   }

   public EventDispatchTask2(Uploader uploader, TransportContext transportContext, long delayMillis) {
      this.source = uploader;
      this.extra = transportContext;
      this.delayMillis = delayMillis;
   }

   @Override
   public Object execute() {
      Uploader uploader = (Uploader)this.source;
      TransportContext transportContext = (TransportContext)this.extra;
      uploader.eventStore.w0(uploader.g.getTime() + delayMillis, transportContext);
      return null;
   }

   @Override
   public void invoke(Object o) {
      AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime)this.source;
      String mimeType = (String)this.extra;
      AnalyticsListener analyticsListener = (AnalyticsListener)o;
      // getClass() acts as a null check, so a null listener throws NullPointerException here
      // before a is called.
      analyticsListener.getClass();
      analyticsListener.a(eventTime, mimeType, delayMillis);
   }
}
