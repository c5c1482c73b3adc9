/*
 * Schedules the next upload attempt for a transport context when run as a critical section. It
 * hands the context and an attempt count one higher than the stored one to the uploader's work
 * scheduler.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class ScheduleUploadTask implements SynchronizationGuard.CriticalSection {
    public final Uploader uploader;
    public final TransportContext transportContext;
    public final int attemptNumber;

    public ScheduleUploadTask(Uploader uploader, TransportContext transportContext, int i) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.attemptNumber = i;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        Uploader uploader = this.uploader;
        WorkScheduler workScheduler = uploader.d;
        // Example: built with attempt 2, this schedules attempt 3. execute always returns null.
        int i = this.attemptNumber + 1;
        workScheduler.schedule(this.transportContext, i);
        return null;
    }
}
