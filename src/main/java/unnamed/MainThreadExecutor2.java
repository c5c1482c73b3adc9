/*
 * Executor that posts each runnable to a stored target chosen by kind: a Handler for 0, a
 * HandlerWrapper through f for 1, and for any other kind a Choreographer frame callback that wraps
 * the runnable. The constructor does not check the target's type, so a mismatch throws
 * ClassCastException only when execute is called.
 */
package unnamed;

import android.os.Handler;
import android.view.Choreographer;

import androidx.media3.common.util.HandlerWrapper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor2 implements Executor {
    public final Object target;
    public final int kind;

    public MainThreadExecutor2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                ((Handler) this.target).post(runnable);
                break;
            case 1:
                ((HandlerWrapper) this.target).post(runnable);
                break;
            default:
                ((Choreographer) this.target).postFrameCallback(new ChoreographerFrameCallback(runnable));
                break;
        }
    }
}
