/*
 * Runs work for a BackgroundThreadStateHandler, using its field f as a counter to decide whether
 * to hand the captured state to b.
 */
package unnamed;

import androidx.media3.common.util.BackgroundThreadStateHandler;

public final class StateHandlerRunnable implements Runnable {
    public final BackgroundThreadStateHandler handler;
    public final Object state;
    public final int variant;

    public StateHandlerRunnable(BackgroundThreadStateHandler handler, Object state, int variant) {
        this.variant = variant;
        this.handler = handler;
        this.state = state;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            // Variant 0 passes the state on only when f is already zero, and it never changes f.
            case 0: {
                BackgroundThreadStateHandler handler = this.handler;
                if (handler.f == 0) {
                    handler.b(this.state);
                    return;
                }
                return;
            }
            default: {
                // Other variants count f down first and pass the state on only when it reaches
                // zero. Starting from 2, the first run leaves 1 and does nothing; the second
                // reaches 0 and calls b.
                BackgroundThreadStateHandler handler = this.handler;
                int remaining = handler.f - 1;
                handler.f = remaining;
                if (remaining == 0) {
                    handler.b(this.state);
                    return;
                }
                return;
            }
        }
    }
}
