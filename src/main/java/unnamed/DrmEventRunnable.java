/*
 * Delivers one DRM session event to a single listener, passing the dispatcher's a and b as read at
 * the moment run executes, not when the runnable was built. Kind 0 calls o0 on the listener and
 * any other kind calls G, each with those two values.
 */
package unnamed;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaSource;

public final class DrmEventRunnable implements Runnable {
    public final int kind;
    public final DrmSessionEventListener listener;
    public final DrmSessionEventListener.EventDispatcher dispatcher;

    /**
     * The argument order differs from the field order: dispatcher first, listener second, kind
     * last.
     */
    public DrmEventRunnable(DrmSessionEventListener.EventDispatcher eventDispatcher, DrmSessionEventListener drmSessionEventListener, int kind) {
        this.kind = kind;
        this.dispatcher = eventDispatcher;
        this.listener = drmSessionEventListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                DrmSessionEventListener.EventDispatcher eventDispatcher = this.dispatcher;
                DrmSessionEventListener drmSessionEventListener = this.listener;
                int i = eventDispatcher.a;
                MediaSource.MediaPeriodId mediaPeriodId = eventDispatcher.b;
                drmSessionEventListener.o0(i, mediaPeriodId);
                return;
            default:
                DrmSessionEventListener.EventDispatcher eventDispatcher2 = this.dispatcher;
                DrmSessionEventListener drmSessionEventListener2 = this.listener;
                int i2 = eventDispatcher2.a;
                MediaSource.MediaPeriodId mediaPeriodId2 = eventDispatcher2.b;
                drmSessionEventListener2.G(i2, mediaPeriodId2);
                return;
        }
    }
}
