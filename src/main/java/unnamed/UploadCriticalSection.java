/*
 * Unit of work run inside a SynchronizationGuard critical section. It passes the stored
 * TransportContext to one of two methods on uploader.c and returns that method's result. When n is
 * 0 it calls L0; any other value calls J.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploadCriticalSection implements SynchronizationGuard.CriticalSection {

    public final int n;
    public final Uploader uploader;
    public final TransportContext transportContext;

    public UploadCriticalSection(Uploader uploader, TransportContext transportContext, int n) {
        this.n = n;
        this.uploader = uploader;
        this.transportContext = transportContext;
    }

    @Override
    public final Object execute() {
        switch (this.n) {
            case 0: {
                TransportContext transportContext = this.transportContext;
                Uploader uploader = this.uploader;
                // Whatever L0 returns, including null, is returned from execute unchanged.
                return uploader.c.L0(transportContext);
            }
            default: {
                TransportContext transportContext = this.transportContext;
                Uploader uploader = this.uploader;
                return uploader.c.J(transportContext);
            }
        }
    }
}
