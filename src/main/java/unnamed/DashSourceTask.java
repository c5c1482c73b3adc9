/*
 * Runs one of two actions on a DashMediaSource. Kind 0 calls j0. Any other kind calls i0(false),
 * and if that throws, stores the exception wrapped in an IOException in the source's field N
 * instead of letting it escape.
 */
package unnamed;

import androidx.media3.exoplayer.dash.DashMediaSource;

import java.io.IOException;

public final class DashSourceTask implements Runnable {
    public final int kind;
    public final DashMediaSource source;

    public DashSourceTask(DashMediaSource dashMediaSource, int i) {
        this.kind = i;
        this.source = dashMediaSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        DashMediaSource dashMediaSource = this.source;
        switch (i) {
            case 0:
                dashMediaSource.j0();
                return;
            default:
                // This null check sits outside the try, so a null source throws instead of being
                // stored in N.
                dashMediaSource.getClass();
                try {
                    dashMediaSource.i0(false);
                    return;
                } catch (Exception e) {
                    dashMediaSource.N = new IOException(e);
                    return;
                }
        }
    }
}
