/*
 * Runs as a SynchronizationGuard critical section. It first hands a batch of events to the
 * uploader's event store. Then, in that same store, it records a time for the given transport
 * context, computed from the uploader's clock plus a fixed delay.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploadAndScheduleTask implements SynchronizationGuard.CriticalSection {
   public final Iterable events;
   public final Uploader uploader;
   public final long delayMillis;
   public final TransportContext transportContext;

   public UploadAndScheduleTask(Uploader uploader, Iterable events, TransportContext transportContext, long delayMillis) {
      this.uploader = uploader;
      this.events = events;
      this.transportContext = transportContext;
      this.delayMillis = delayMillis;
   }

   @Override
   public final Object execute() {
      EventStore eventStore = this.uploader.eventStore;
      eventStore.O0(this.events);
      // Example: a clock reading of 1000 with delayMillis 500 passes 1500 to the store together
      // with the context.
      this.uploader.eventStore.w0(this.uploader.g.getTime() + this.delayMillis, this.transportContext);
      return null;
   }
}
